// The page's side of the app's bridge: calls go to window.$JsBridge (com.tallanex.js.JsBridge),
// whose answers come back through JsBridge.callback(id, type, param) with type FAIL 0, PROCESS 1, DONE 2.
var JsBridge = {
    FAIL: 0,
    PROCESS: 1,
    DONE: 2,
    nextId: 1,
    callbacks: {},
    invoke: function (name, args, callback) {
        var id = '';
        if (callback) {
            id = String(JsBridge.nextId++);
            JsBridge.callbacks[id] = callback;
        }
        window.$JsBridge.invoke(name, JSON.stringify(args || []), id);
    },
    callback: function (id, type, param) {
        var callback = JsBridge.callbacks[id];
        if (!callback) {
            return;
        }
        if (type !== JsBridge.PROCESS) {
            delete JsBridge.callbacks[id];
        }
        callback(type, param === 'null' ? null : JSON.parse(param));
    },
    log: function (message) {
        window.$JsBridge.log(String(message));
    },
    showToast: function (message) {
        window.$JsBridge.showToast(String(message));
    }
};
window.JsBridge = JsBridge;
