// Stand-in for the host app's gift config registry: gift configs by list kind, big-gift effects and raw beans.
package com.yymobile.core.gift;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobile.liveapi.gift.ExternalFreeGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yymobile.core.gift.config.bean.AmountInfo;
import com.yymobile.core.gift.config.bean.GiftConfigBean;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GiftConfigParser {
    private static final GiftConfigParser INSTANCE = new GiftConfigParser();

    private final Map<GiftConfigType, List<GiftConfigItemBase>> configs = new EnumMap<>(GiftConfigType.class);
    private final Map<String, List<PaidGiftConfigItem>> voiceRoomPaidProps = new HashMap<>();
    private final Map<Integer, BigGiftInfo> bigGiftInfos = new HashMap<>();
    private final Map<Integer, GiftConfigBean> giftConfigBeans = new HashMap<>();
    private final Map<Integer, List<AmountInfo>> giftAmounts = new HashMap<>();
    private final Map<Integer, String> resUrls = new HashMap<>();
    private final Map<Integer, VehicleGiftInfo> vehicleGifts = new HashMap<>();
    private final Map<String, String> nGiftEffectUrls = new HashMap<>();

    public static GiftConfigParser getInstance() {
        return INSTANCE;
    }

    // ---- gift config lists ----

    public synchronized void addGiftConfig(GiftConfigType configType, GiftConfigItemBase item) {
        List<GiftConfigItemBase> list = configs.get(configType);
        if (list == null) {
            list = new ArrayList<>();
            configs.put(configType, list);
        }
        list.add(item);
    }

    public synchronized List<? extends GiftConfigItemBase> getGiftConfigsByType(GiftConfigType configType) {
        List<GiftConfigItemBase> list = configs.get(configType);
        return list == null ? new ArrayList<GiftConfigItemBase>() : new ArrayList<>(list);
    }

    public synchronized GiftConfigItemBase getGiftConfigItemByType(int type) {
        for (List<GiftConfigItemBase> list : configs.values()) {
            for (GiftConfigItemBase item : list) {
                if (item.type != null && item.type == type) {
                    return item;
                }
            }
        }
        return null;
    }

    public String getGiftIconPath(int type) {
        GiftConfigItemBase item = getGiftConfigItemByType(type);
        return item == null ? null : item.iconPath;
    }

    public int getGiftPrice(int type) {
        GiftConfigItemBase item = getGiftConfigItemByType(type);
        return item == null || item.price == null ? 0 : item.price;
    }

    public synchronized List<PaidGiftConfigItem> getPaidPropsList() {
        List<PaidGiftConfigItem> result = new ArrayList<>();
        List<GiftConfigItemBase> list = configs.get(GiftConfigType.PaidGift);
        if (list != null) {
            for (GiftConfigItemBase item : list) {
                if (item instanceof PaidGiftConfigItem) {
                    result.add((PaidGiftConfigItem) item);
                }
            }
        }
        return result;
    }

    public synchronized void setVoiceRoomPaidPropsList(String key, List<PaidGiftConfigItem> list) {
        voiceRoomPaidProps.put(key, new ArrayList<>(list));
    }

    public synchronized List<PaidGiftConfigItem> getVoiceRoomPaidPropsList(String key) {
        List<PaidGiftConfigItem> list = voiceRoomPaidProps.get(key);
        return list == null ? new ArrayList<PaidGiftConfigItem>() : new ArrayList<>(list);
    }

    synchronized boolean removeVoiceRoomPaidPropsList(String key) {
        return voiceRoomPaidProps.remove(key) != null;
    }

    public boolean isArGift(int type) {
        return findIn(GiftConfigType.ArGift, type) != null;
    }

    /** Adds outside gift configs to the list of their kind (paid, free, else pre-paid). */
    public synchronized void addExternalGiftConfig(List<? extends ExternalGiftConfig> externals, boolean addFirst) {
        if (externals == null) {
            return;
        }
        int index = 0;
        for (ExternalGiftConfig external : externals) {
            GiftConfigType configType;
            GiftConfigItemBase item;
            if (external instanceof ExternalPaidGiftConfig) {
                PaidGiftConfigItem paid = new PaidGiftConfigItem();
                paid.isBig = ((ExternalPaidGiftConfig) external).isBig;
                item = paid;
                configType = GiftConfigType.PaidGift;
            } else if (external instanceof ExternalFreeGiftConfig) {
                FreeGiftConfigItem free = new FreeGiftConfigItem();
                free.fromExternal((ExternalFreeGiftConfig) external);
                item = free;
                configType = GiftConfigType.FreeGift;
            } else {
                item = new PrePaidGiftConfigItem();
                configType = GiftConfigType.PrePaidGift;
            }
            copyBase(external, item);
            removeGiftConfig(configType, external.type);
            List<GiftConfigItemBase> list = configs.get(configType);
            if (list == null) {
                list = new ArrayList<>();
                configs.put(configType, list);
            }
            if (addFirst) {
                list.add(index++, item);
            } else {
                list.add(item);
            }
        }
    }

    /** Copies an outside config over the entry with the same gift type; false if there is none. */
    public synchronized boolean updateGiftConfig(ExternalGiftConfig external, GiftConfigType configType) {
        if (external == null) {
            return false;
        }
        GiftConfigItemBase item = findIn(configType, external.type);
        if (item == null) {
            return false;
        }
        copyBase(external, item);
        if (item instanceof PaidGiftConfigItem && external instanceof ExternalPaidGiftConfig) {
            ((PaidGiftConfigItem) item).isBig = ((ExternalPaidGiftConfig) external).isBig;
        } else if (item instanceof FreeGiftConfigItem && external instanceof ExternalFreeGiftConfig) {
            ((FreeGiftConfigItem) item).fromExternal((ExternalFreeGiftConfig) external);
        }
        return true;
    }

    public synchronized void removeGiftConfig(GiftConfigType configType, int type) {
        List<GiftConfigItemBase> list = configs.get(configType);
        if (list == null) {
            return;
        }
        Iterator<GiftConfigItemBase> it = list.iterator();
        while (it.hasNext()) {
            GiftConfigItemBase item = it.next();
            if (item.type != null && item.type == type) {
                it.remove();
            }
        }
    }

    // ---- amounts, big gifts, raw beans ----

    public synchronized void setGiftAmountList(int type, List<AmountInfo> amounts) {
        giftAmounts.put(type, new ArrayList<>(amounts));
    }

    /** A copy of the amounts configured for the gift, or null when it has none. */
    public synchronized List<AmountInfo> getGiftAmountList(int type) {
        List<AmountInfo> list = giftAmounts.get(type);
        return list == null ? null : new ArrayList<>(list);
    }

    public synchronized void putBigGiftInfo(BigGiftInfo info) {
        bigGiftInfos.put(info.type, info);
    }

    public synchronized void removeBigGiftInfo(int type) {
        bigGiftInfos.remove(type);
    }

    public synchronized Map<Integer, BigGiftInfo> getBigGiftInfos() {
        return new HashMap<>(bigGiftInfos);
    }

    public synchronized BigGiftInfo getBigGiftInfoByType(int type) {
        return bigGiftInfos.get(type);
    }

    public synchronized void putGiftConfigBean(int type, GiftConfigBean bean) {
        giftConfigBeans.put(type, bean);
    }

    public synchronized GiftConfigBean getGiftConfigBeanById(int type) {
        return giftConfigBeans.get(type);
    }

    /** A noble gift has the attribute privilege = "noble". */
    public boolean isNobleGift(int type) {
        GiftConfigBean bean = getGiftConfigBeanById(type);
        return bean != null && bean.attribute != null && "noble".equals(bean.attribute.optString("privilege", ""));
    }

    public synchronized void putResUrl(int resId, String url) {
        resUrls.put(resId, url);
    }

    /** Url of an effect resource, "" when unknown. */
    public synchronized String getResUrlByResId(int resId) {
        String url = resUrls.get(resId);
        return url == null ? "" : url;
    }

    public synchronized void putNGiftEffectUrl(int type, int num, String url) {
        nGiftEffectUrls.put(type + "_" + num, url);
    }

    /** Effect url of a noble gift sent num at a time, "" when unknown. */
    public synchronized String getNGiftEffectUrl(int type, int num) {
        String url = nGiftEffectUrls.get(type + "_" + num);
        return url == null ? "" : url;
    }

    public synchronized void putVehicleGift(VehicleGiftInfo info) {
        vehicleGifts.put(info.type, info);
    }

    public synchronized boolean isVehicleGift(int type) {
        return vehicleGifts.containsKey(type);
    }

    public synchronized VehicleGiftInfo getVehicleGift(int type) {
        return vehicleGifts.get(type);
    }

    private GiftConfigItemBase findIn(GiftConfigType configType, int type) {
        synchronized (this) {
            List<GiftConfigItemBase> list = configs.get(configType);
            if (list != null) {
                for (GiftConfigItemBase item : list) {
                    if (item.type != null && item.type == type) {
                        return item;
                    }
                }
            }
            return null;
        }
    }

    private static void copyBase(ExternalGiftConfig from, GiftConfigItemBase to) {
        to.type = from.type;
        to.name = from.name;
        to.iconPath = from.iconPath;
        to.gifPath = from.gifPath;
        to.grade = from.grade;
        to.description = from.description;
        to.price = from.price;
    }

    private static void copyBase(GiftConfigItemBase from, ExternalGiftConfig to) {
        to.type = from.getType();
        to.name = from.name;
        to.iconPath = from.iconPath;
        to.gifPath = from.gifPath;
        to.grade = from.grade == null ? 0 : from.grade;
        to.description = from.description;
        to.price = from.price == null ? 0 : from.price;
    }

    /** A config entry that can be handed to outside callers. */
    public interface HasExternalConfig {
        ExternalGiftConfig toExternal();
    }

    public static class PaidGiftConfigItem extends GiftConfigItemBase implements HasExternalConfig {
        public boolean isBig;

        @Override
        public ExternalGiftConfig toExternal() {
            ExternalPaidGiftConfig external = new ExternalPaidGiftConfig();
            copyBase(this, external);
            external.isBig = isBig;
            return external;
        }
    }

    public static class PrePaidGiftConfigItem extends GiftConfigItemBase {
    }

    public static class FreeGiftConfigItem extends GiftConfigItemBase implements HasExternalConfig {
        public enum Business {
            normal,
            first_charge,
            first_send,
            reward_task;

            /** The business itself, "normal" when unset. */
            public static Business get(Business business) {
                return business == null ? normal : business;
            }
        }

        public int num;
        public int countDown;
        public boolean isCountDown;
        public boolean isAvaliable;
        public Business business = Business.normal;
        public String orderId;
        public String freezeMsg;

        public void fromExternal(ExternalFreeGiftConfig external) {
            copyBase(external, this);
            num = external.num;
            countDown = external.countDown;
            isCountDown = external.isCountDown;
            isAvaliable = external.isAvaliable;
            business = Business.get(external.business);
            orderId = external.orderId;
            freezeMsg = external.freezeMsg;
        }

        @Override
        public ExternalGiftConfig toExternal() {
            ExternalFreeGiftConfig external = new ExternalFreeGiftConfig(getType());
            copyBase(this, external);
            external.num = num;
            external.countDown = countDown;
            external.isCountDown = isCountDown;
            external.isAvaliable = isAvaliable;
            external.business = business;
            external.orderId = orderId;
            external.freezeMsg = freezeMsg;
            return external;
        }
    }

    /** Full-screen effect of a big gift. */
    public static class BigGiftInfo {
        public enum GiftType {
            BigGift,
            NobleGift,
            CherryBlossomsGift
        }

        public int type;
        public GiftType giftType = GiftType.BigGift;
        public String mobileSvgUrl;
        /** Seconds the effect plays. */
        public int duration;
        /** Loaded svga animation once ready. */
        public SVGAVideoEntity videoEntiry;
        /** Zip of the frame sequence played on phones. */
        public String mobileUrl;
        /** Local y2a effect file. */
        public String mobileY2aPath;
        /** Number of frames in the frame sequence. */
        public int frame;
    }

    /** Effect of a vehicle (mount) gift. */
    public static class VehicleGiftInfo {
        public int type;
        public String y2aUrl;
    }
}
