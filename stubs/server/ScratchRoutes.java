/*
 * Stand-in for the coin server's scratch-card paths (a group of CoinServer's routes): the day's
 * cards of each account, each opened once (/scratch/detail) and paid once (/scratch/reward; the
 * doubled claim after a watched video pays the card's prize once more), and the recent winners.
 * Each answer is computed from the account's state kept here by member id.
 */
package server;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class ScratchRoutes implements CoinServer.Routes {
    /** Cards an account gets a day; the recent winners the list shows. */
    static final int CARDS = 6;
    static final int WINNERS = 3;

    /** One account's cards of one day: the ones opened, paid and paid doubled. */
    private static final class Day {
        final long epochDay;
        final Set<Long> opened = new HashSet<>();
        final Set<Long> paid = new HashSet<>();
        final Set<Long> doubled = new HashSet<>();

        Day(long epochDay) {
            this.epochDay = epochDay;
        }
    }

    private final Map<Long, Day> days = new HashMap<>();
    private final List<Map<String, Object>> winners = new ArrayList<>();

    @Override
    public Object answer(CoinServer server, String path, Map<String, String> p) throws CoinServer.Refused {
        switch (path) {
            case "/scratch/list":
                return list(server, server.account(p.get("token")));
            case "/scratch/detail":
                return detail(server, server.account(p.get("token")), p);
            case "/scratch/reward":
                return reward(server.account(p.get("token")), p);
            default:
                return null;
        }
    }

    private Day day(CoinServer.Account a) {
        long today = LocalDate.now().toEpochDay();
        Day d = days.get(a.memberId);
        if (d == null || d.epochDay != today) {
            d = new Day(today);
            days.put(a.memberId, d);
        }
        return d;
    }

    /** The ids of the day's cards: the day number and the card's place. */
    private static List<Long> cardIds(Day d) {
        List<Long> ids = new ArrayList<>();
        for (int i = 1; i <= CARDS; i++) {
            ids.add(d.epochDay * 10 + i);
        }
        return ids;
    }

    /** The coins under the big and the small scratch area of a card, fixed per account and card. */
    private static long[] prize(long memberId, long cardId) {
        Random r = new Random(memberId * 31 + cardId);
        return new long[]{100 + 50L * r.nextInt(9), 10 + 10L * r.nextInt(5)};
    }

    private static long total(long memberId, long cardId) {
        long[] p = prize(memberId, cardId);
        return p[0] + p[1];
    }

    private Map<String, Object> list(CoinServer server, CoinServer.Account a) {
        Day d = day(a);
        List<Map<String, Object>> cards = new ArrayList<>();
        long max = 0;
        for (long id : cardIds(d)) {
            max = Math.max(max, total(a.memberId, id));
            if (d.opened.contains(id)) {
                continue;
            }
            int n = (int) (id % 10);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", id);
            card.put("name", "幸运刮刮卡" + n);
            card.put("desc", "最高可得" + prize(a.memberId, id)[0] + "金币");
            card.put("cover_img", server.url() + "/scratch/cover/" + n + ".png");
            card.put("lock_cover_img", server.url() + "/scratch/cover/" + n + "_lock.png");
            cards.add(card);
        }
        boolean left = !cards.isEmpty();
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("coin", a.coins);
        List<Map<String, Object>> recent = new ArrayList<>();
        for (int i = winners.size() - 1; i >= 0 && recent.size() < WINNERS; i--) {
            recent.add(winners.get(i));
        }
        ret.put("marquee", recent);
        ret.put("enable", left ? 1 : 0);
        ret.put("incentive", 0);
        ret.put("count_down", left ? 0 : secondsToTomorrow());
        ret.put("list", cards);
        ret.put("max_amount", max);
        return ret;
    }

    private static long secondsToTomorrow() {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.systemDefault());
        ZonedDateTime next = now.toLocalDate().plusDays(1).atStartOfDay(now.getZone());
        return Math.max(1, Duration.between(now, next).getSeconds());
    }

    private long card(Day d, Map<String, String> p) throws CoinServer.Refused {
        long id;
        try {
            id = Long.parseLong(p.getOrDefault("id", "0"));
        } catch (NumberFormatException e) {
            id = 0;
        }
        if (!cardIds(d).contains(id)) {
            throw new CoinServer.Refused(4001, "刮刮卡不存在");
        }
        return id;
    }

    /** Opening a card uses it: it leaves the list whether or not its prize is claimed. */
    private Map<String, Object> detail(CoinServer server, CoinServer.Account a, Map<String, String> p) throws CoinServer.Refused {
        Day d = day(a);
        long id = card(d, p);
        d.opened.add(id);
        long[] prize = prize(a.memberId, id);
        long amount = prize[0] + prize[1];
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("title", "幸运刮刮卡" + (id % 10));
        ret.put("image_url", server.url() + "/scratch/card/" + (id % 10) + ".png");
        ret.put("coins", prize[0]);
        ret.put("small_coins", prize[1]);
        // the account's coins once this card is paid
        ret.put("total_coin", a.coins + (d.paid.contains(id) ? 0 : amount));
        ret.put("reward_mode", 1);
        ret.put("reward_amount", amount);
        ret.put("reward_name", "金币");
        return ret;
    }

    private Map<String, Object> reward(CoinServer.Account a, Map<String, String> p) throws CoinServer.Refused {
        Day d = day(a);
        long id = card(d, p);
        if (!d.opened.contains(id)) {
            throw new CoinServer.Refused(4002, "请先打开刮刮卡");
        }
        long amount = total(a.memberId, id);
        if ("1".equals(p.get("is_double"))) {
            if (!d.paid.contains(id)) {
                throw new CoinServer.Refused(4003, "奖励还未领取");
            }
            if (!d.doubled.add(id)) {
                throw new CoinServer.Refused(4004, "已翻倍领取过了");
            }
        } else if (!d.paid.add(id)) {
            throw new CoinServer.Refused(4005, "该刮刮卡已领取");
        }
        a.pay(amount, "刮刮卡奖励");
        Map<String, Object> winner = new LinkedHashMap<>();
        winner.put("avatar", "");
        winner.put("name", a.nickname);
        winner.put("desc", "刮中了" + amount + "金币");
        winners.add(winner);
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("amount", amount);
        ret.put("name", "金币");
        ret.put("coin", a.coins);
        return ret;
    }
}
