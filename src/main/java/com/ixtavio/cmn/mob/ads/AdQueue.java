/*
 * Holds one placement's ad slots, parsed from a config string, and hands them out either as a
 * copied list or one at a time through a cursor that wraps around. parseConfig builds a new list
 * first and swaps it in through replaceItems, which also resets the cursor. Every method except
 * getConfig is synchronized on the queue, so a reader sees either the whole old list or the whole
 * new one.
 */
package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The slot list of one placement, read from its config string: items "adId, type[, weight[, ecpm]]" (the separators
 * are hidden). The caches walk all of it; the controllers take one item after another, round and round.
 */
public class AdQueue {
    public final ArrayList<AdItem> items = new ArrayList<>();
    public String lastConfig = "";
    /**
     * Index of the item that nextItem returns next; replaceItems and removeByType set it back to
     * 0.
     */
    public int cursor = 0;

    public static class AdItem {
        public String adId;
        public int type;
        /**
         * Stays 1 when the entry has no third field.
         */
        public int weight = 1;
        /**
         * Stays 0 when the entry has no fourth field, so such items only count in getMaxPrice when
         * no item has a positive ecpm.
         */
        public int ecpm;
        /**
         * parseConfig never sets this, so parsed items keep 0.
         */
        public int floorPrice;

        public AdItem(String adId, int type) {
            this.adId = adId;
            this.type = type;
        }
    }

    public synchronized void parseConfig(String config) {
        ArrayList<AdItem> parsed = new ArrayList<>();
        if (!TextUtils.isEmpty(config)) {
            // Entries are split on one decoded separator and their fields on another; a null or
            // empty config gives an empty list.
            for (String entry : config.split(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    String[] parts = entry.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A non-number in the type, weight or ecpm field throws, and the catch drops
                    // the whole entry, not just that field.
                    AdItem item = new AdItem(parts[0].trim(), Integer.parseInt(parts[1].trim()));
                    if (parts.length > 2) {
                        item.weight = Integer.parseInt(parts[2].trim());
                    }
                    if (parts.length > 3) {
                        item.ecpm = Integer.parseInt(parts[3].trim());
                    }
                    parsed.add(item);
                } catch (Throwable ignored) {
                    // an entry that is not "id,type" is skipped
                }
            }
        }
        // Stored even when every entry was dropped, so getConfig still returns the raw string;
        // null is kept as "".
        lastConfig = config == null ? "" : config;
        replaceItems(parsed);
    }

    public synchronized void replaceItems(List<AdItem> newItems) {
        items.clear();
        items.addAll(newItems);
        cursor = 0;
    }

    /**
     * Returns null on an empty queue; otherwise, with 3 items, successive calls return items 0, 1,
     * 2, 0, 1 and so on.
     */
    public synchronized AdItem nextItem() {
        if (items.isEmpty()) {
            return null;
        }
        // This check runs before the read, so a cursor left past the end of a shorter list starts
        // again at 0.
        if (cursor >= items.size()) {
            cursor = 0;
        }
        return items.get(cursor++);
    }

    public synchronized List<AdItem> getAllItems() {
        return new ArrayList<>(items);
    }

    public synchronized List<AdItem> getItemsByType(int type) {
        ArrayList<AdItem> list = new ArrayList<>();
        for (AdItem item : items) {
            if (item.type == type) {
                list.add(item);
            }
        }
        return list;
    }

    public synchronized void removeByType(int type) {
        // AdItem does not override equals, so removeAll drops exactly the matching objects by
        // identity.
        items.removeAll(getItemsByType(type));
        cursor = 0;
    }

    /**
     * Starts at 0, so an empty queue or one with no positive ecpm gives 0; ecpm values 5, 0, 12
     * give 12.
     */
    public synchronized int getMaxPrice() {
        int max = 0;
        for (AdItem item : items) {
            max = Math.max(max, item.ecpm);
        }
        return max;
    }

    public String getConfig() {
        return lastConfig;
    }
}
