/*
 * Keeps the candidate download addresses for one resource URL and picks which one to try next. The
 * constructor turns the URL into fallbackAddress. HostEntry objects hold per-type address lists
 * plus single default and backup addresses. Several methods look these entries up by
 * NetworkStatus.getNetworkName(), and every address is numbered from one shared sequenceCounter.
 * selectAddress and pickAvailable walk these stores when a download switches address.
 * requestSchedule posts the URL to a scheduling service, hands the parsed reply to a
 * ScheduleResultHandler, then blocks on a latch given to that handler.
 */
package com.tencent.halley.downloader.dispatch;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.halley.common.http.client.HttpRequest;
import com.tencent.halley.common.http.client.HttpResponse;
import com.tencent.halley.common.network.NetworkStatus;
import com.tencent.halley.common.service.ServiceManager;
import com.tencent.halley.common.service.protocol.request.RequestPackage;
import com.tencent.halley.common.service.protocol.request.model.ResScheduleInfo;
import com.tencent.halley.common.utils.CommonUtils;
import com.tencent.halley.downloader.schedule.ScheduleCallback;
import com.tencent.halley.downloader.schedule.ScheduleItem;
import com.tencent.halley.downloader.schedule.parser.ResDispatchResult;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class ResourceScheduler {

    /**
     * Address store for one host key. Its synchronized methods lock the entry itself, the same
     * monitor findNextInHost takes, so list reads and writes through them share one lock.
     */
    public final class HostEntry {
        /**
         * Set by markHostUnusable(true). While it is set, isHostUsable(true) reports false, which
         * makes requestSchedule return early.
         */
        boolean banned = false;
        List<ServerAddress> carrierList;
        ServerAddress defaultAddress;
        ServerAddress backupAddress;
        private String hostName;
        private List<ServerAddress> secondaryList;
        private List<ServerAddress> directList;
        List<ServerAddress> primaryList;
        private List<ServerAddress> ipv6List;
        /**
         * Set by markHostUnusable(false); only isHostUsable(false) reads it.
         */
        boolean unusable = false;
        /**
         * Outer scheduler, used only to reach its sequence counter so entry addresses are numbered
         * in the same series as fallbackAddress and primaryAddress.
         */
        private ResourceScheduler owner = ResourceScheduler.this;

        /**
         * Maps each of the five list types to its list, with PROXY mapping to primaryList. Returns
         * null for any other type or for a list not yet created.
         */
        private List<ServerAddress> listForType(int type) {
            if (type == ServerAddress.AddressType.SECONDARY) {
                return secondaryList;
            } else if (type == ServerAddress.AddressType.DIRECT) {
                return directList;
            } else if (type == ServerAddress.AddressType.PROXY) {
                return primaryList;
            } else if (type == ServerAddress.AddressType.CARRIER) {
                return carrierList;
            } else if (type == ServerAddress.AddressType.IPV6) {
                return ipv6List;
            }
            return null;
        }

        /**
         * DEFAULT and BACKUP return their single address, and list types return the first list
         * entry. Within this class addAddress creates a list only on a path that then appends to
         * it, so a non-null list has an element for get(0). Other types give null.
         */
        public final synchronized ServerAddress getAddressForType(int type) {
            if (type == ServerAddress.AddressType.DEFAULT) {
                return defaultAddress;
            } else if (type == ServerAddress.AddressType.BACKUP) {
                return backupAddress;
            } else if (ServerAddress.isSecondaryType(type)) {
                List<ServerAddress> el = listForType(type);
                if(el != null) {
                    return el.get(0);
                }
            }
            return null;
        }

        /**
         * Finds current by identity in the list of its own type and returns the entry after it.
         * Returns null when current is null, is the last entry, or is not in the list; e.g. for
         * [a, b], a gives b and b gives null.
         */
        public final synchronized ServerAddress getNextAddress(ServerAddress current) {
            if(current==null) return null;
            List<ServerAddress> arl = listForType(current.type);
            if (arl != null) {
                for (int i = 0; i < arl.size(); i++) {
                    if (current == arl.get(i)) {
                        if (i == arl.size() - 1) {
                            return null;
                        }
                        return arl.get(i + 1);
                    }
                }
            }
            return null;
        }

        /**
         * Only the first non-empty value is stored; later calls keep the existing backup address.
         */
        public final synchronized void setBackupAddress(String str) {
            if (TextUtils.isEmpty(str))
                return;
            if (backupAddress == null) {
                backupAddress = new ServerAddress(str, ServerAddress.AddressType.BACKUP);
                backupAddress.sequence = getSequenceCounter(owner).getAndIncrement();
            }
        }

        /**
         * Appends each non-null address followed by a comma, holding the list's own lock while
         * iterating.
         */
        private static void appendList(StringBuilder sb, List<ServerAddress> lst) {
            if (lst != null) {
                synchronized (lst) {
                    if (lst.size() > 0) {
                        Iterator<ServerAddress> iter = lst.iterator();
                        while (iter.hasNext()) {
                            ServerAddress addr = iter.next();
                            if (addr != null) {
                                sb.append(addr);
                                sb.append(",");
                            }
                        }
                    }
                }
            }
        }

        /**
         * Builds a fresh list in a fixed order: the outer fallbackAddress first, then the
         * secondary, direct, primary and carrier lists, the default address, the ipv6 list, the
         * backup address, and the outer primaryAddress last. pickAvailable relies on this order
         * for its first-match search, and getCandidateCount uses its size.
         */
        public final synchronized List<ServerAddress> getAllAddresses() {
            List<ServerAddress> rt = new ArrayList<ServerAddress>();
            rt.add(fallbackAddress);
            if (secondaryList != null && secondaryList.size() > 0) {
                rt.addAll(secondaryList);
            }
            if (directList != null && directList.size() > 0) {
                rt.addAll(directList);
            }
            if (primaryList != null && primaryList.size() > 0) {
                rt.addAll(primaryList);
            }
            if (carrierList != null && carrierList.size() > 0) {
                rt.addAll(carrierList);
            }
            if (defaultAddress != null) {
                rt.add(defaultAddress);
            }
            if (ipv6List != null && ipv6List.size() > 0) {
                rt.addAll(ipv6List);
            }
            if (backupAddress != null) {
                rt.add(backupAddress);
            }
            if (primaryAddress != null) {
                rt.add(primaryAddress);
            }
            return rt;
        }

        /**
         * Appends an address of one of the five list types, creating its list on first use. Other
         * types are ignored, as is a url already in the same list compared case-insensitively.
         * Each new address takes the next sequence number.
         */
        public final synchronized void addAddress(String str, int type) {
            if (TextUtils.isEmpty(str))
                return;
            List<ServerAddress> list;
            if (type == ServerAddress.AddressType.SECONDARY) {
                if (secondaryList == null) {
                    secondaryList = new ArrayList<ServerAddress>();
                }
                list = secondaryList;
            } else if (type == ServerAddress.AddressType.DIRECT) {
                if (directList == null) {
                    directList = new ArrayList<ServerAddress>();
                }
                list = directList;
            }else if (type == ServerAddress.AddressType.PROXY) {
                if (primaryList == null) {
                    primaryList = new ArrayList<ServerAddress>();
                }
                list = primaryList;
            } else if (type == ServerAddress.AddressType.CARRIER) {
                if (carrierList == null) {
                    carrierList = new ArrayList<ServerAddress>();
                }
                list = carrierList;
            } else if (type == ServerAddress.AddressType.IPV6) {
                if (ipv6List == null) {
                    ipv6List = new ArrayList<ServerAddress>();
                }
                list = ipv6List;
            } else {
                return;
            }
            for (ServerAddress addr : list) {
                if (str.equalsIgnoreCase(addr.url)) {
                    return;
                }
            }
            ServerAddress addraddress = new ServerAddress(str, type);
            addraddress.sequence = getSequenceCounter(owner).getAndIncrement();
            list.add(addraddress);
        }

        /**
         * Like setBackupAddress: only the first non-empty value is stored.
         */
        public final synchronized void setDefaultAddress(String str) {
            if (TextUtils.isEmpty(str))
                return;
            if (defaultAddress == null) {
                defaultAddress = new ServerAddress(str, ServerAddress.AddressType.DEFAULT);
                defaultAddress.sequence = getSequenceCounter(owner).getAndIncrement();
            }
        }

        public HostEntry(String str) {
            super();
            hostName = str;
        }

        /**
         * Writes the formatted host name, then each address with a trailing comma, in
         * getAllAddresses order but without the outer addresses. The last character is then
         * dropped, so an entry with no addresses renders as just the formatted host name.
         */
        @Override
        public final synchronized String toString() {
            StringBuilder sbuilder = new StringBuilder();
            sbuilder.append(CommonUtils.formatHost(hostName));
            sbuilder.append(",");
            appendList(sbuilder, secondaryList);
            appendList(sbuilder, directList);
            appendList(sbuilder, primaryList);
            appendList(sbuilder, carrierList);
            if (defaultAddress != null) {
                sbuilder.append(defaultAddress);
                sbuilder.append(",");
            }
            appendList(sbuilder, ipv6List);
            if (backupAddress != null) {
                sbuilder.append(backupAddress);
                sbuilder.append(",");
            }
            sbuilder.deleteCharAt(sbuilder.length() - 1);
            return sbuilder.toString();
        }

    }

    /**
     * Set only through setScheduleList; it is null until then, which makes copyScheduleList return
     * null.
     */
    private List<ScheduleItem> scheduleList;
    /**
     * Built from the constructor URL with type PRIMARY and sequence 0; selectAddress returns it as
     * its last resort.
     */
    public ServerAddress fallbackAddress;
    /**
     * Holds a FALLBACK-type address set by setFallbackAddress; null until that is called.
     */
    public ServerAddress primaryAddress;
    /**
     * Key 0 holds PROXY parameters and key 1 holds CARRIER parameters, as read by getParams.
     */
    private Map<Integer, Map<String, String>> hostParams;

    /**
     * Host part of the constructor URL, or null when that URL is malformed.
     */
    private String host;

    private long requestTime = -1;
    private Map<String, HostEntry> hosts = new ConcurrentHashMap<String, HostEntry>();
    /**
     * Shared by this object and every HostEntry so each address gets a distinct, increasing
     * sequence.
     */
    private AtomicInteger sequenceCounter = new AtomicInteger(0);
    private volatile long lastCheckTime = -1;
    private String networkId = "";
    private String cityCode = "";
    /**
     * Stays false until setScheduled; while false, requestSchedule sends requestType 1.
     */
    private volatile boolean scheduled = false;
    public int count = 0;
    private long startTime = -1;

    /**
     * Addresses handed in through addPending, in insertion order, guarded by the list's own
     * monitor.
     */
    private final List<ServerAddress> pendingAddresses = new ArrayList<ServerAddress>();

    /**
     * A malformed url only leaves host null; fallbackAddress is still created.
     */
    public ResourceScheduler(String url, long rt) {
        super();
        fallbackAddress = new ServerAddress(url, ServerAddress.AddressType.PRIMARY);
        fallbackAddress.sequence = sequenceCounter.getAndIncrement();
        requestTime = rt;
        try {
            URL u = new URL(url);
            host = u.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public final long getLastCheckTime() {
        return lastCheckTime;
    }

    public final String getHost2() {
        return host;
    }

    public final String getCityCode() {
        return cityCode;
    }

    public final String getNetworkId() {
        return networkId;
    }

    public final int getPendingCount() {
        synchronized (pendingAddresses) {
            return pendingAddresses.size();
        }
    }

    /**
     * Picks the address to try after currentAddr in stages. First, with preferCarrier, the next
     * carrier address of host; then, with preferPending, the next pending address. Next, unless
     * ignoreSecondaries, the following entry in currentAddr's own list when it is a list type.
     * Otherwise it steps through the type rotation from currentAddr's type and takes the first
     * type that yields an address. Example: with currentAddr null and normalCycle true, SECONDARY
     * is tried first.
     */
    public final ServerAddress selectAddress(String host, ServerAddress currentAddr, boolean normalCycle,
                                                    boolean ignoreSecondaries, boolean preferPending, boolean preferCarrier) {

        // Ten steps visit all nine rotation types, including PRIMARY, which yields
        // fallbackAddress.
        int attempts = 10;
        // 0 matches no address type, so nextType then starts at the head of the chosen rotation.
        int cur = currentAddr != null ? currentAddr.type : 0;
        ServerAddress rt = null;

        if (preferCarrier) {
            rt = findNextInHost(host, currentAddr);
            if (rt != null) {
                return rt;
            }
        }
        if (preferPending) {
            rt = nextPending(currentAddr);
            if (rt != null) {
                return rt;
            }
        }

        if (currentAddr != null) {
            if (!ignoreSecondaries && ServerAddress.isSecondaryType(cur)) {
                HostEntry hd = hosts.get(host);
                if (hd != null) {
                    rt = hd.getNextAddress(currentAddr);
                    if (rt != null) {
                        return rt;
                    }
                }
            }
        }

        ServerAddress.AddressType.values();
        while (rt == null && attempts > 0) {
            cur = ServerAddress.nextType(cur, normalCycle);
            if (ServerAddress.isKnownType(cur)) {
                HostEntry hd = hosts.get(host);
                if (hd != null) {
                    rt = hd.getAddressForType(cur);
                }
            } else {
                // Only PRIMARY and FALLBACK reach this branch, since isKnownType covers the other
                // seven rotation types. PRIMARY maps to fallbackAddress and FALLBACK to
                // primaryAddress.
                rt = cur == ServerAddress.AddressType.FALLBACK ? primaryAddress : fallbackAddress;
            }
            attempts--;
        }

        if (rt == null) {
            rt = fallbackAddress;
        }
        return rt;
    }

    /**
     * Returns null for an empty list. A currentAddr that is not pending, including null, gives the
     * first pending address; otherwise it gives the one after currentAddr, or null when
     * currentAddr is last.
     */
    private ServerAddress nextPending(ServerAddress currentAddr) {
        synchronized (pendingAddresses) {
            if (pendingAddresses.size() <= 0) {
                return null;
            }
            int i = pendingAddresses.indexOf(currentAddr);
            if (i != -1) {
                if (i == pendingAddresses.size() - 1) {
                    return null;
                }
                return pendingAddresses.get(i + 1);
            }
            return pendingAddresses.get(0);
        }
    }

    /**
     * Same stepping as nextPending, but over the carrier list of host's entry, locking the entry
     * as its synchronized methods do.
     */
    private ServerAddress findNextInHost(String h, ServerAddress currentAddr) {
        HostEntry hd = hosts.get(h);
        if (hd != null) {
            synchronized (hd) {
                if (hd.carrierList == null || hd.carrierList.size() <= 0) {
                    return null;
                }
                int i = hd.carrierList.indexOf(currentAddr);
                if (i != -1) {
                    if (i == hd.carrierList.size() - 1) {
                        return null;
                    }
                    return hd.carrierList.get(i + 1);
                }
                return hd.carrierList.get(0);
            }
        }
        return null;
    }

    /**
     * Scans getAllAddresses of the entry for the current network name. With preferCarrier, the
     * first CARRIER address not in exclude wins, even if it is disabled. Otherwise, or if there is
     * none, the first address that is neither excluded nor disabled wins. Returns null when there
     * is no entry or every address is ruled out; exclude must not be null.
     */
    public final ServerAddress pickAvailable(List<ServerAddress> exclude, boolean preferCarrier) {
        synchronized (this) {
            HostEntry hd = hosts.get(NetworkStatus.getNetworkName());
            if (hd != null) {
                List<ServerAddress> all = hd.getAllAddresses();
                if (preferCarrier) {
                    for (ServerAddress sa : all) {
                        if (sa.type == ServerAddress.AddressType.CARRIER &&
                                !exclude.contains(sa)) {
                            return sa;
                        }
                    }
                }
                for (ServerAddress sa : all) {
                    if (!exclude.contains(sa) && !sa.disabled) {
                        return sa;
                    }
                }
                return null;
            }
            return null;
        }
    }

    /**
     * Get-or-insert under the map's lock, so two callers with the same key share one entry. An
     * empty key gives null.
     */
    private HostEntry getOrCreateHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        HostEntry rt = null;
        synchronized (hosts) {
            rt = hosts.get(host);
            if (rt == null) {
                rt = new HostEntry(host);
                hosts.put(host, rt);
            }
        }
        return rt;
    }

    public final void addBackupAddress(String host, String address) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(address)) {
            return;
        }
        HostEntry host2 = getOrCreateHost(host);
        if (host2 != null) {
            host2.setBackupAddress(address);
        }
    }

    public final void addAddressOfType(String host, String address, int addrType) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(address)) {
            return;
        }
        HostEntry sh = getOrCreateHost(host);
        if (sh != null) {
            sh.addAddress(address, addrType);
        }
    }

    /**
     * Sets the entry's single default address, not a list entry; only the first value per host is
     * kept.
     */
    public final void addAddress(String host, String address) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(address)) {
            return;
        }
        HostEntry sh = getOrCreateHost(host);
        if (sh != null) {
            sh.setDefaultAddress(address);
        }
    }

    /**
     * Refreshes the network state, then flags the entry for the current network name, creating it
     * if needed. banned selects which of the two separate flags is set.
     */
    public final void markHostUnusable(boolean banned) {
        NetworkStatus.refresh();
        String host = NetworkStatus.getNetworkName();

        if (TextUtils.isEmpty(host))
            return;
        HostEntry host2 = getOrCreateHost(host);
        if (host2 != null) {
            if (banned) {
                host2.banned = true;
            } else {
                host2.unusable = true;
            }
        }
    }

    /**
     * An empty network name counts as unusable, and a network with no entry yet counts as usable.
     * banned selects which flag is tested.
     */
    public final boolean isHostUsable(boolean banned) {
        NetworkStatus.refresh();
        String host = NetworkStatus.getNetworkName();
        if (TextUtils.isEmpty(host))
            return false;
        HostEntry host2 = hosts.get(host);
        boolean result = true;
        if (host2 != null) {
            return banned ? !host2.banned : !host2.unusable;
        }
        return result;
    }

    /**
     * Each call replaces primaryAddress with a new FALLBACK-type address and a new sequence
     * number.
     */
    public final void setFallbackAddress(String url) {
        if (TextUtils.isEmpty(url))
            return;
        primaryAddress = new ServerAddress(url, ServerAddress.AddressType.FALLBACK);
        primaryAddress.sequence = sequenceCounter.getAndIncrement();
    }

    /**
     * Returns null when no parameters are set, or for any type other than PROXY and CARRIER.
     */
    public final Map<String, String> getParams(int addrType) {

        if (hostParams == null || hostParams.size() <= 0) {
            return null;
        }
        if (addrType == ServerAddress.AddressType.PROXY) {
            return hostParams.get(0);
        } else if (addrType == ServerAddress.AddressType.CARRIER) {
            return hostParams.get(1);
        }
        return null;
    }

    /**
     * Creates an entry for the current network name if it is absent. PRIMARY and LOCAL map to the
     * default address and every other type to the backup address; either may be null.
     */
    public final ServerAddress getAddress(int addrType) {
        String host = NetworkStatus.getNetworkName();
        HostEntry sh = getOrCreateHost(host);
        if (sh != null) {
            if (addrType == ServerAddress.AddressType.PRIMARY || addrType == ServerAddress.AddressType.LOCAL) {
                return sh.defaultAddress;
            }
            return sh.backupAddress;
        }
        return null;
    }

    /**
     * With no entry only fallbackAddress is a candidate, hence 1, matching the one address
     * getAllAddresses always puts first.
     */
    public final int getCandidateCount() {
        HostEntry sh = hosts.get(NetworkStatus.getNetworkName());
        if (sh != null) {
            return sh.getAllAddresses().size();
        }
        return 1;
    }

    /**
     * Copies each item into a new ScheduleItem under the list's lock, so callers can use the
     * result without that lock.
     */
    public final List<ScheduleItem> copyScheduleList() {
        List<ScheduleItem> rt = null;
        if (scheduleList == null)
            return rt;
        synchronized (scheduleList) {
            rt = new ArrayList<ScheduleItem>();
            for (ScheduleItem item : scheduleList) {
                rt.add(new ScheduleItem(item.key, item.value));
            }
        }
        return rt;
    }

    /**
     * True when the current network's entry has any PROXY-type or CARRIER-type address.
     */
    public final boolean hasAddresses() {
        HostEntry sh = hosts.get(NetworkStatus.getNetworkName());
        if (sh == null) {
            return false;
        }
        return (sh.primaryList != null && sh.primaryList.size() > 0)
                || (sh.carrierList != null && sh.carrierList.size() > 0);
    }

    /**
     * Writes "0," plus fallbackAddress and "1," plus primaryAddress, each ending in ";", then each
     * host entry's toString followed by ";" in the map's iteration order. Example: fallbackAddress
     * with sequence 0 and type PRIMARY (2) gives "0,0:1:", then its formatted url and ";".
     */
    public final String serialize() {
        StringBuilder rt = new StringBuilder();
        if (fallbackAddress != null) {
            rt.append("0,");
            rt.append(fallbackAddress);
            rt.append(";");
        }
        if (primaryAddress != null) {
            rt.append("1,");
            rt.append(primaryAddress);
            rt.append(";");
        }

        for (String h : hosts.keySet()) {
            HostEntry host = hosts.get(h);
            if (host != null) {
                rt.append(host);
                rt.append(";");
            }
        }
        return rt.toString();
    }

    /**
     * Marks the address used and appends it. The same address can be added twice; nextPending then
     * finds only its first position.
     */
    public final void addPending(ServerAddress addr) {
        synchronized (pendingAddresses) {
            addr.used = true;
            pendingAddresses.add(addr);
        }
    }



    /**
     * Static accessors into private state; each setter returns the value it stored.
     */
    public static long getStartTime(ResourceScheduler rs) {
        return rs.startTime;
    }

    public static long setLastCheckTime(ResourceScheduler rs, long time2) {
        rs.lastCheckTime = time2;
        return time2;
    }

    public static long readLastCheckTime(ResourceScheduler rs) {
        return rs.lastCheckTime;
    }

    public static String setNetworkId(ResourceScheduler rs, String ni) {
        rs.networkId = ni;
        return ni;
    }

    public static String readNetworkId(ResourceScheduler rs) {
        return rs.networkId;
    }

    public static String setCityCode(ResourceScheduler rs, String cc) {
        rs.cityCode = cc;
        return cc;
    }

    public static boolean isScheduled(ResourceScheduler rs) {
        return rs.scheduled;
    }

    // The flag argument is ignored; this always marks the scheduler as scheduled.
    public static boolean setScheduled(ResourceScheduler rs, boolean value) {
        rs.scheduled = true;
        return true;
    }

    public static AtomicInteger getSequenceCounter(ResourceScheduler rs) {
        return rs.sequenceCounter;
    }

    public static List setScheduleList(ResourceScheduler rs, List l) {
        rs.scheduleList = l;
        return l;
    }

    public static Map setHostParams(ResourceScheduler rs, Map m) {
        rs.hostParams = m;
        return m;
    }

    /**
     * Runs one scheduling round on the calling thread. It records startTime on the first call and
     * returns early while the current network is banned. It then sends fallbackAddress.url with
     * the constructor's requestTime, passing a successful parse to call.onSuccess and every other
     * outcome to call.onFailure. After timing and finishing the request, it waits up to 20 seconds
     * on the latch handed to the handler.
     */
    public final void requestSchedule(int count) {
        if (startTime == -1) {
            startTime = SystemClock.elapsedRealtime();
        }

        if (!isHostUsable(true)) {
            return;
        }
        CountDownLatch l = new CountDownLatch(1);

        ScheduleCallback call = new ScheduleResultHandler(this, l);

        // A scheduler not yet marked scheduled sends requestType 1, otherwise 0.
        boolean getHost = !scheduled;

        String url = fallbackAddress.url;
        // This local shadows the startTime field and carries the constructor's requestTime.
        long startTime = requestTime;
        long reqTime = SystemClock.elapsedRealtime();

        // 构建流量调度请求

        RequestPackage resBuilder = new RequestPackage();
        ResScheduleInfo resInfo = new ResScheduleInfo();
        resInfo.url = url;
        resInfo.requestTime = startTime;
        resInfo.requestType = getHost ? 1 : 0;
        Object pb = resInfo.toStruct();
        resBuilder.params.put("resScheduleInfo", pb);

        HttpRequest req = HttpRequest.create("https://scheduler.example/cloud",
                false,
                null,
                resBuilder.encode(),
                count,
                CommonUtils.getRequestConfig(),
                false,
                ServiceManager.getInstance().getRequestContext());
        req.setName("res_sche");
        HttpResponse resp = req.execute();

        // 处理响应
        if (resp.httpCode == 200 &&
                resp.errorCode == 0) {
            // Only an HTTP 200 with errorCode 0 and a non-empty body is parsed; the else branches
            // send every other response to onFailure.
            if (!CommonUtils.isEmpty(resp.body)) {
                // Any throwable from decoding, JSON parsing, ResDispatchResult or onSuccess itself
                // ends in onFailure.
                try {
                    String s = new String(resp.body);
                    JSONObject j = new JSONObject(s);

                    ResDispatchResult r = new ResDispatchResult(j.optJSONObject("ResDispatch"), url);

                    if (r.success) {
                        call.onSuccess(r.dispatchInfo, r.clientIp,
                                r.regionCode, r.scheduleItems, r.extraParams, r.validTime);
                    }
                    else {
                        call.onFailure();
                    }
                } catch (Throwable e) {
                    call.onFailure();
                    e.printStackTrace();
                }
            } else {
                call.onFailure();
            }
        }
        else {
            call.onFailure();
        }

        // The measured span runs from before execute to after the callback, so it includes
        // callback handling.
        long reqSpan = SystemClock.elapsedRealtime() - reqTime;
        req.costTime = reqSpan;
        req.finish(false);

        ServiceManager.getInstance().notifyEvent(2);

        int waitTime = 20000;
        try {
            SystemClock.elapsedRealtime();
            l.await(waitTime, TimeUnit.MILLISECONDS);
            SystemClock.elapsedRealtime();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and restores the thread's interrupt flag for
            // callers.
            Thread.currentThread().interrupt();
        }
    }

}
