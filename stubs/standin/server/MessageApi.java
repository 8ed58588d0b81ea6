// Part of the broker API stand-in (see BrokerApiServer): the message center of the logged-in
// broker. Messages are sent to a broker by a test's (or another part's) call to send; the
// categories count the unread ones, the list is served in pages, and a category marked read
// stays read.
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.BrokerApiServer.ApiError;

public class MessageApi {

    static final String NO_CATEGORY = "40001";

    /**
     * Messages per page of news/newsListByPage.
     */
    static final int PAGE_SIZE = 10;

    private static final Map<BrokerApiServer, MessageApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());

    public static MessageApi of(BrokerApiServer server) {
        return APIS.get(server);
    }

    static class Message {
        String title;
        String content;
        String sendTime;
        boolean read;
    }

    static class Category {
        int categoryId;
        String categoryName;
        final List<Message> messages = new ArrayList<>();
    }

    /**
     * Each broker's categories (by mobile), in the order they first got a message.
     */
    private final Map<String, Map<Integer, Category>> boxes = new ConcurrentHashMap<>();

    MessageApi(BrokerApiServer server) {
        APIS.put(server, this);
        server.onLoggedIn("news/categoryList", call -> {
            List<Map<String, Object>> categories = new ArrayList<>();
            synchronized (this) {
                for (Category category : box(call.account.mobile).values()) {
                    int unread = 0;
                    for (Message message : category.messages) {
                        if (!message.read) {
                            unread++;
                        }
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("categoryId", category.categoryId);
                    item.put("categoryName", category.categoryName);
                    item.put("unreadCount", unread);
                    categories.add(item);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("mesgCategorys", categories);
            return reply;
        });
        server.onLoggedIn("news/newsListByPage", call -> {
            int page = Math.max(1, number(call.param("page")));
            List<Map<String, Object>> list = new ArrayList<>();
            int total;
            synchronized (this) {
                Category category = category(call.account.mobile, call.param("categoryId"));
                total = category.messages.size();
                // newest first
                for (int i = total - 1 - (page - 1) * PAGE_SIZE, n = 0; i >= 0 && n < PAGE_SIZE; i--, n++) {
                    Message message = category.messages.get(i);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("title", message.title);
                    item.put("content", message.content);
                    item.put("sendTime", message.sendTime);
                    list.add(item);
                }
            }
            int totalPage = (total + PAGE_SIZE - 1) / PAGE_SIZE;
            Map<String, Object> pageInfo = new LinkedHashMap<>();
            pageInfo.put("isEnd", page >= totalPage);
            pageInfo.put("nextPage", page >= totalPage ? 0 : page + 1);
            pageInfo.put("pageNum", page);
            pageInfo.put("pageSize", PAGE_SIZE);
            pageInfo.put("total", total);
            pageInfo.put("totalPage", totalPage);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("newsDTOList", list);
            reply.put("page", pageInfo);
            return reply;
        });
        server.onLoggedIn("news/markNewsRead", call -> {
            synchronized (this) {
                for (Message message : category(call.account.mobile, call.param("categoryId")).messages) {
                    message.read = true;
                }
            }
            return true;
        });
    }

    /**
     * Sends the broker with this mobile an unread message in the category (made on its first
     * message).
     */
    public synchronized void send(String mobile, int categoryId, String categoryName, String title, String content, String sendTime) {
        Category category = box(mobile).get(categoryId);
        if (category == null) {
            category = new Category();
            category.categoryId = categoryId;
            category.categoryName = categoryName;
            box(mobile).put(categoryId, category);
        }
        Message message = new Message();
        message.title = title;
        message.content = content;
        message.sendTime = sendTime;
        category.messages.add(message);
    }

    private Map<Integer, Category> box(String mobile) {
        return boxes.computeIfAbsent(mobile, m -> new LinkedHashMap<>());
    }

    private Category category(String mobile, String categoryId) {
        Category category = box(mobile).get(number(categoryId));
        if (category == null) {
            throw new ApiError(NO_CATEGORY, "消息类别不存在");
        }
        return category;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
