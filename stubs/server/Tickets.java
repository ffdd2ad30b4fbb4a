/*
 * Stand-in for the maker's server (host api.example), which can't be had: feedback tickets (add,
 * list by user, detail with replies, reply, end as status 99) and account cancellation, kept in
 * memory. MakerServer's constructor registers them.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class Tickets {

    /** 回复：type 1 用户，2 客服 */
    static class Reply {
        int type;
        String content;
        String addtime;
        List<String> img;
    }

    /** 工单：status 0 新建，99 已结束 */
    static class Ticket {
        int id;
        transient String user;
        String title;
        String describe;
        String type;
        String addtime;
        int status;
        List<String> img;
        List<Reply> reply = new ArrayList<>();
    }

    static void register(MakerServer server) {
        List<Ticket> tickets = new CopyOnWriteArrayList<>();
        server.form("/client/service/add.do", p -> {
            Ticket ticket = new Ticket();
            ticket.id = tickets.size() + 1;
            ticket.user = p.get("user");
            ticket.title = p.get("title");
            ticket.describe = p.get("describe");
            ticket.type = p.get("type");
            ticket.addtime = now();
            ticket.img = pictures(p.get("img"));
            tickets.add(ticket);
            return MakerServer.result(true, "提交成功");
        });
        server.form("/client/service/list.do", p -> {
            List<Ticket> mine = new ArrayList<>();
            for (Ticket ticket : tickets) {
                if (ticket.user.equals(p.get("user"))) {
                    mine.add(0, ticket);
                }
            }
            return data(mine);
        });
        server.form("/client/service/detail.do", p -> {
            Ticket ticket = find(tickets, p);
            return ticket == null ? MakerServer.result(false, "工单不存在") : data(ticket);
        });
        server.form("/client/service/reply.do", p -> {
            Ticket ticket = find(tickets, p);
            if (ticket == null || ticket.status == 99) {
                return MakerServer.result(false, ticket == null ? "工单不存在" : "工单已结束");
            }
            Reply reply = new Reply();
            reply.type = 1;
            reply.content = p.get("content");
            reply.addtime = now();
            reply.img = pictures(p.get("img"));
            ticket.reply.add(reply);
            return MakerServer.result(true, "回复成功");
        });
        server.form("/client/service/end.do", p -> {
            Ticket ticket = find(tickets, p);
            if (ticket == null) {
                return MakerServer.result(false, "工单不存在");
            }
            ticket.status = 99;
            return MakerServer.result(true, "服务已结束");
        });
        server.form("/client/user/cancel.do", p -> server.users.remove(p.get("username")) != null
                ? MakerServer.result(true, "注销成功") : MakerServer.result(false, "账号不存在"));
    }

    /** 该用户的这张工单 */
    private static Ticket find(List<Ticket> tickets, Map<String, String> p) {
        for (Ticket ticket : tickets) {
            if (String.valueOf(ticket.id).equals(p.get("id")) && ticket.user.equals(p.get("user"))) {
                return ticket;
            }
        }
        return null;
    }

    /** 逗号分隔的图片地址 */
    private static List<String> pictures(String img) {
        List<String> list = new ArrayList<>();
        for (String url : img == null ? new String[0] : img.split(",")) {
            if (!url.trim().isEmpty()) {
                list.add(url.trim());
            }
        }
        return list;
    }

    private static Map<String, Object> data(Object data) {
        Map<String, Object> answer = MakerServer.result(true, "成功");
        answer.put("data", data);
        return answer;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
