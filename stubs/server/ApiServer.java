// Stand-in for the app's API server, which can't be had: in-memory users, posts and daily rewards.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.*;

public class ApiServer {

    private static final String IMG = "http://api.app.example/img/";
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, LocalDate> rewards = new HashMap<>();
    private final List<String> posts = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer();
        for (int i = 1; i <= 25; i++) {
            api.addPost("test", "帖子" + i, i % 4);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", api::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("&");
        while (scanner.hasNext()) {
            String[] pair = scanner.next().split("=", 2);
            form.put(pair[0], URLDecoder.decode(pair[pair.length - 1], "UTF-8"));
        }
        byte[] body = route(exchange.getRequestURI().getPath(), form).replace('\'', '"').getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String route(String path, Map<String, String> form) {
        String uid = form.get("uid");
        boolean authed = tokens.containsKey(uid) && tokens.get(uid).equals(form.get("auth"));
        switch (path) {
            case "/index/index":
                return "{'status':1,'result':[{'type':'0','side':[{'cover':'" + IMG + "side1.png'},{'cover':'" + IMG + "side2.png'}]},"
                        + "{'type':'3','title':'天天签到','cover':'" + IMG + "qiandao.png'},{'type':'3','title':'领红包','cover':'" + IMG + "hongbao.png'},"
                        + "{'type':'-1','title':'最新帖子','info':'更多'}," + String.join(",", posts.subList(0, 3))
                        + ",{'type':'2','title':'新手指南','info':'签到、领红包得金币'}]}";
            case "/forum/index":
                int from = Math.min(posts.size(), (Integer.parseInt(form.get("page")) - 1) * 10);
                return "{'status':1,'result':[" + String.join(",", posts.subList(from, Math.min(posts.size(), from + 10))) + "]}";
            case "/forum/view":
                for (String post : posts) {
                    if (post.startsWith("{'id':'" + form.get("id") + "'")) {
                        return "{'status':1,'result':" + post + "}";
                    }
                }
                return fail("帖子不存在");
            case "/user/login":
                if ("test".equals(form.get("username")) && "123456".equals(form.get("password"))) {
                    tokens.put("1", UUID.randomUUID().toString());
                    return "{'status':1,'uid':'1','auth':'" + tokens.get("1") + "'}";
                }
                return fail("用户名或密码错误");
            case "/forum/add":
                if (authed) {
                    addPost("test", form.get("info"), 0);
                    return "{'status':1,'msg':'发布成功'}";
                }
                break;
            case "/index/qiandao":
            case "/index/hongbao":
                boolean qiandao = path.endsWith("qiandao");
                if (authed && LocalDate.now().equals(rewards.put(path + uid, LocalDate.now()))) {
                    return fail("今天已经领过了");
                } else if (authed) {
                    return "{'status':1,'msg':'" + (qiandao ? "签到成功" : "红包领取成功") + "','number':'" + (qiandao ? 10 : 1 + new Random().nextInt(20)) + "'}";
                }
        }
        return fail("请先登录");
    }

    private void addPost(String nickname, String info, int photos) {
        int id = posts.size() + 1;
        StringJoiner photo = new StringJoiner(",");
        for (int k = 1; k <= photos; k++) {
            photo.add(String.format("{'thumb':'%s%d-%ds.png','photo':'%1$s%2$d-%3$d.png'}", IMG, id, k));
        }
        posts.add(0, String.format("{'id':'%d','type':'1','avatar':'%s%s.png','nickname':'%3$s','cate':'闲聊','comment':'0','hits':'0',"
                + "'shijian':'%s','info':'%s','photo':[%s]}", id, IMG, nickname, LocalDate.now(),
                info.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\u0027").replace("\n", "\\n"), photo));
    }

    private static String fail(String msg) {
        return "{'status':0,'msg':'" + msg + "'}";
    }
}
