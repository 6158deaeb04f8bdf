/*
 * Builds and registers one ad creator per ad source with the base manager, and keeps the manager
 * as a lazily created process-wide singleton. init builds a Pangolin, a GDT and a KS creator. Each
 * gets its own AdCallbackImpl tagged with its source and is wrapped in a dynamic proxy over the
 * interfaces it implements, while the raw creator is handed to a shared singleton as listener or
 * client. The proxies are registered under source type ids read by reflection, except in tourist
 * mode, and the mob source is always registered with whatever createAd returns. destroy releases
 * and clears the singleton so a later getInstance builds a fresh one.
 */
package com.ixtavio.mobad.manager;

import android.content.Context;

import com.welrera.ads.BoolConcat;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.mob.ads.KsCreatorHolder;
import com.ixtavio.cmn.mob.ads.GdtCreatorHolder;
import com.ixtavio.cmn.mob.ads.ConfigManager;
import com.ixtavio.cmn.mob.ads.FieldFinder;
import com.ixtavio.cmn.mob.ads.GdtCreatorProxyHandler;
import com.ixtavio.cmn.mob.ads.PangolinCreatorProxyHandler;
import com.ixtavio.cmn.mob.ads.KsCreatorProxyHandler;
import com.ixtavio.cmn.mob.ads.ReflectionUtils;
import com.ixtavio.mobad.DefaultAdCreator;
import com.ixtavio.mobad.InfoGetter;
import com.ixtavio.mobad.ad.AdCreatorContract;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.d.MobServices;
import com.ixtavio.mobad.d.SessionInfo;
import com.ixtavio.mobad.env.Environment;
import com.ixtavio.mobad.gdt.GdtAdCreator;
import com.ixtavio.mobad.info.DefaultInfoGetter;
import com.ixtavio.mobad.manager.mob.combined.AdLoader;
import com.ixtavio.mobad.manager.mob.combined.CombinedAdCreator;
import com.ixtavio.mobad.manager.mob.combined.HandlerFactory;
import com.ixtavio.mobad.model.DowngradeChecker;
import com.ixtavio.mobad.model.ErrorHandler;
import com.ixtavio.mobad.model.MobAdCreator;
import com.ixtavio.mobad.service.tactics.TacticsManager;
import com.ixtavio.mobad.tt.PangolinAdCreator;
import com.ixtavio.mobad.ui.render.RenderManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AdSdkManager extends BaseAdManager
{

    /**
     * Set only by getInstance inside the class lock and cleared by destroy under the same lock.
     */
    private static volatile AdSdkManager instance;
    public static AdSdkManager getInstance()
    {
        // Once the instance exists, callers skip the lock; the second check inside the lock stops
        // two racing first callers from building two managers.
        if (instance != null)
        {
            return instance;
        }
        synchronized (AdSdkManager.class)
        {
            if (instance == null)
            {
                instance = new AdSdkManager();
            }
            return instance;
        }
    }

    /**
     * Releases the current instance and nulls it under the lock getInstance uses; does nothing
     * when no instance was created. The context argument is not used.
     */
    public static final void destroy(Context context)
    {
        synchronized (AdSdkManager.class)
        {
            if (instance == null)
            {
                return;
            }
            instance.release();
            instance =null;
        }
    }

    /**
     * All three third-party creators are built and wired to their singletons even in tourist mode;
     * the flag only decides whether their proxies get registered.
     */
    public void init(Context context, String initStr, int adType, boolean debug, boolean touristMockType)
    {
            LogTool.debug("", "tourist mode = "+touristMockType);
            Context appContext = context.getApplicationContext();

            // source type ids are read from the static fields of com.ixtavio.mobad.d.a.d$a
            int ttType = ReflectionUtils.getStaticIntField("com.ixtavio.mobad.d.a.d$a", null, "b");
            int gdtType = ReflectionUtils.getStaticIntField("com.ixtavio.mobad.d.a.d$a", null, "d");
            int mobType = ReflectionUtils.getStaticIntField("com.ixtavio.mobad.d.a.d$a", null, "a");
            int ksType = ReflectionUtils.getStaticIntField("com.ixtavio.mobad.d.a.d$a", null, "k");

            // Each source gets its own callback so that its reports carry that source name, here
            // "pangolin".
            AdCallbackImpl callback = new AdCallbackImpl("pangolin");
            final PangolinAdCreator pangolinCreator = new PangolinAdCreator(Environment.get(), RenderManager.getInstance().getRenderer(), getSettings() , callback);
            // The proxy implements every interface FieldFinder returns for the creator, so the
            // later cast to AdCreatorContract succeeds only if that interface is among them.
            Object ttSdk = Proxy.newProxyInstance(PangolinAdCreator.class.getClassLoader(),
                    FieldFinder.findInterfaces(pangolinCreator),
                    new PangolinCreatorProxyHandler(pangolinCreator));

            // ConfigManager gets the unwrapped creator, so calls made through it do not pass
            // through PangolinCreatorProxyHandler.
            ConfigManager.getInstance().listener = pangolinCreator;

            AdCallbackImpl adCallbackImpl = new AdCallbackImpl("gdt");
            final GdtAdCreator gdtAdCreator = new GdtAdCreator(Environment.get(), RenderManager.getInstance().getRenderer(), getSettings(), adCallbackImpl);
            Object gdtSdk = Proxy.newProxyInstance(GdtAdCreator.class.getClassLoader(), FieldFinder.findInterfaces(gdtAdCreator), new GdtCreatorProxyHandler(gdtAdCreator));
            GdtCreatorHolder.getInstance().listener = gdtAdCreator;

            AdCallbackImpl mCallbackImpl = new AdCallbackImpl("ks");
            final com.ixtavio.mobad.mobks.KsAdCreator ksAdCreator = new com.ixtavio.mobad.mobks.KsAdCreator(Environment.get(), RenderManager.getInstance().getRenderer(), getSettings(), mCallbackImpl);
            Object ksSdk = Proxy.newProxyInstance(com.ixtavio.mobad.mobks.KsAdCreator.class.getClassLoader(),
                    FieldFinder.findInterfaces(ksAdCreator), new KsCreatorProxyHandler(ksAdCreator));
            KsCreatorHolder.getInstance().client = ksAdCreator;

            // In tourist mode none of the three third-party sources is registered.
            if (!touristMockType){
                registerCreator(appContext, Integer.valueOf(ttType), (AdCreatorContract) ttSdk);
            }
            if (!touristMockType){
                registerCreator(appContext, Integer.valueOf(gdtType), (AdCreatorContract) gdtSdk);
            }
            if (!touristMockType){
                registerCreator(appContext, Integer.valueOf(ksType), (AdCreatorContract) ksSdk);
            }
            // The mob source is registered in every mode; adType reaches createAd as the
            // DefaultAdCreator's account id.
            registerCreator(appContext, Integer.valueOf(mobType), createAd(appContext,adType,touristMockType));
            setDebug(appContext, debug);
    }

    /**
     * Returns the DefaultAdCreator alone when tourist mode is on, when no item tactics exist, or
     * when their level is below 200; a level of 150, for example, yields the default creator.
     * Otherwise it builds a MobAdCreator by reflection and combines it with the default one, and
     * any failure in building its loader or in that last step also yields the default creator.
     */
    private AdCreatorContract createAd(Context context, int accountId,boolean touristMockType) {
            DefaultAdCreator defaultAdCreator = new DefaultAdCreator(context, accountId);
            TacticsManager.ItemTactics itemTactics = TacticsManager.getInstance().getItemTactics();
            if (touristMockType || itemTactics == null || itemTactics.level < 200) {
                BoolConcat.concat("create mob but create fail:" ,touristMockType, "");
                return defaultAdCreator;
            }
            Object xAdSessionLoader = null;
            try {
                // Any failure here yields the default creator, so no null loader reaches the
                // MobAdCreator constructor.
                xAdSessionLoader = AdLoader.class.getConstructor(SessionInfo.class).newInstance(MobServices.getSessionInfo());
            } catch (Throwable e) {
                return defaultAdCreator;
            }
            Object obj = null;
            try {
                // The method is made accessible and invoked with no receiver, so it must be
                // static; reflective errors are printed and leave obj null.
                Method method = HandlerFactory.class.getDeclaredMethod("a");
                method.setAccessible(true);
                obj = method.invoke(null, new Object[0]);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // The result of obj's method "b" becomes the fourth constructor argument below.
            Object obj2 = ReflectionUtils.invokeMethod(obj, "b", new Class[0], new Object[0]);
            try {
                InfoGetter xInfoGetter = DefaultInfoGetter.class.getConstructor(Context.class).newInstance(context);
                // Arguments are matched to the four declared parameter types by position; any
                // exception from this construction, including a reflective argument mismatch,
                // lands in the catch below.
                MobAdCreator v2AdCreator = MobAdCreator.class.getDeclaredConstructor(new Class[]{AdSession.class, DowngradeChecker.class, InfoGetter.class, ErrorHandler.class}).newInstance(
                        new AdCallbackImpl("ads"),xAdSessionLoader, xInfoGetter, obj2);
                // The default creator is passed first and the MobAdCreator second.
                return CombinedAdCreator.class.getConstructor(AdCreatorContract.class, AdCreatorContract.class).newInstance(
                        defaultAdCreator, v2AdCreator);
            } catch (Throwable th) {
                return defaultAdCreator;
            }
    }


}
