/*
 * End-to-end tests of the feedback screens against a local MakerServer. Before each test a user is
 * registered and marked signed in, an update bean is loaded from stubs/server/update.json, and
 * storage permission is granted. Tests add tickets and replies by posting forms with OkHttp, then
 * open the list, add, detail, reply, picture-viewer and logout screens. They check both the views
 * and the ticket the server stores, read back through ticket(). Pictures are small real PNGs in
 * the cache dir, handed to the screens through a faked ACTION_GET_CONTENT result. Server answers
 * arrive asynchronously, so those checks poll with Waits.until, while purely local steps just idle
 * the main looper.
 */
package com.gtdev5.app_lock.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.google.gson.*;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.Waits;
import com.gtdev5.app_lock.feedback.activity.*;
import com.gtdev5.app_lock.feedback.adapter.FeedImgAddAdapter;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.*;
import java.util.*;

import javax.imageio.ImageIO;

import okhttp3.*;
import server.MakerServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Account registered in setUp and stored as signed in through the user_name and phone_number
     * entries.
     */
    private static final String USER = "fb@example.com";
    /**
     * Prefix of stored picture addresses; an uploaded file is expected at FILES + MD5 of its local
     * path + ".jpg".
     */
    private static final String FILES = "http://api.example/files/feedback/";
    private final OkHttpClient client = new OkHttpClient();
    private MakerServer server;

    @Before
    public void setUp() throws Exception {
        server = new MakerServer().start();
        post("/client/user/register.do", "username", USER, "password", "123456");
        SpUtils.getInstance().putBoolean("user_name", true);
        SpUtils.getInstance().putString("phone_number", USER);
        // The loaded bean provides what picture uploads depend on, as
        // picturesWithoutUploadSettingsFailAtOnce shows by replacing it with an empty bean.
        DataSaveUtils.getInstance().saveUpdate(new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/update.json")), "UTF-8"), UpdateBean.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * kv holds alternating keys and values, e.g. "user", USER, "id", "1"; an odd count throws
     * ArrayIndexOutOfBoundsException. The response is closed by the try block after its body is
     * parsed as JSON.
     */
    private JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            body.add(kv[i], kv[i + 1]);
        }
        try (Response r = client.newCall(new Request.Builder().url(server.url() + path).post(body.build()).build()).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        }
    }

    private void addTicket(String user, String title, String img) throws Exception {
        // describe is the title plus 的内容, which the detail test checks; type is always 其他问题 here.
        post("/client/service/add.do", "user", user, "title", title, "describe", title + "的内容", "type", "其他问题", "img", img);
    }

    private JsonObject ticket() throws Exception {
        // Reads ticket id 1; each test relies on the first ticket it adds on its new server
        // getting that id.
        return post("/client/service/detail.do", "user", USER, "id", "1").getAsJsonObject("data");
    }

    /** 一张真的小 PNG */
    private static File picture(String name) throws Exception {
        // Writes a 4x4 black RGB PNG into the cache dir; the file name keeps paths, and so their
        // MD5 names, distinct.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** 点 tile，在系统的选图里选中 files；返回请求码 */
    private static int pick(Activity activity, View tile, File... files) {
        tile.performClick();
        // The tile must start ACTION_GET_CONTENT for a result. The reply carries the files as
        // ClipData, the first as the raw-uri item and the rest added after it, so several can be
        // picked at once.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Idling runs the result handling before the request code is returned for checking.
        shadowOf(getMainLooper()).idle();
        return started.requestCode;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void listShowsOwnTicketsOpensDetailAndAdd() throws Exception {
        addTicket(USER, "闪退", "");
        addTicket("other@example.com", "别人的", "");
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Only USER's own ticket is listed, so the other user's ticket leaves one row.
        Waits.until(() -> rows.getChildCount() == 1);
        assertEquals("闪退", text(rows.getChildAt(0).findViewById(R.id.tv_title)));

        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(FeedDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen is started for a result with the ticket id in the data extra.
        assertEquals(1, open.getIntExtra("data", -1));

        click(list, R.id.tv_add);
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(FeedbackAddActivity.class.getName(), add.getComponent().getClassName());
        // A ticket is added on the server while the add screen is notionally open; replying
        // RESULT_OK makes the list reload, and the new ticket then appears first.
        addTicket(USER, "新的", "");
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        Waits.until(() -> rows.getChildCount() == 2);
        assertEquals("新的", text(rows.getChildAt(0).findViewById(R.id.tv_title)));
    }

    private static List<Boolean> checked(RecyclerView types) {
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < types.getChildCount(); i++) {
            checked.add(((RadioButton) types.getChildAt(i).findViewById(R.id.rb_type)).isChecked());
        }
        return checked;
    }

    @Test
    public void addChecksOneTypeTakesThreePicturesAndSendsThem() throws Exception {
        FeedbackAddActivity add = Robolectric.buildActivity(FeedbackAddActivity.class).setup().get();
        RecyclerView types = add.findViewById(R.id.recyclerView_type);
        RecyclerView pics = add.findViewById(R.id.recyclerView_pic);
        shadowOf(getMainLooper()).idle();
        // The first type starts checked; clicking the third moves the single check to it.
        assertEquals(Arrays.asList(true, false, false, false, false), checked(types));
        types.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(false, false, true, false, false), checked(types));

        type(add, R.id.et_title, "连不上");
        click(add, R.id.tv_submit);
        // With only a title filled, submit shows this toast and sends nothing.
        assertEquals("反馈内容不能为空哦", ShadowToast.getTextOfLatestToast());

        File a = picture("a.png"), b = picture("b.png"), c = picture("c.png"), d = picture("d.png");
        // Tile 0 is the add tile on an empty list and gives request code 114. Picking c and d on
        // tile 2, the add tile after a and b, stops at three pictures, so c is kept and d is left
        // out.
        assertEquals(114, pick(add, pics.getChildAt(0), a, b));
        pick(add, pics.getChildAt(2), c, d);
        FeedImgAddAdapter adapter = (FeedImgAddAdapter) pics.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // Tile 0 now holds picture a, so picking there replaces it with request code 115, giving
        // [d, b, c].
        assertEquals(115, pick(add, pics.getChildAt(0), d));
        assertEquals(Arrays.asList(d.getPath(), b.getPath(), c.getPath()), adapter.getDatas());

        type(add, R.id.et_content, "一直转圈");
        click(add, R.id.tv_submit);
        Waits.until(add::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The stored type is the one picked at index 2, 网络问题.
        assertEquals("网络问题", ticket().get("type").getAsString());
        JsonArray img = ticket().getAsJsonArray("img");
        // All three chosen pictures were uploaded and stored as addresses.
        assertEquals(3, img.size());
        // 地址只含上传成功的图片，按选中的顺序
        assertEquals(FILES + MD5Tools.MD5(d.getPath()) + ".jpg", img.get(0).getAsString());
    }

    @Test
    public void detailShowsTicketPicturesRepliesAndEnds() throws Exception {
        // Uploads only 2.png, so 1.png's address has no file behind it; the img string also ends
        // with a trailing comma. The wait requires two picture tiles and a loaded image in the
        // second.
        client.newCall(new Request.Builder().url(server.url() + "/files/feedback/2.png")
                .put(RequestBody.create(null, Files.readAllBytes(picture("2.png").toPath()))).build()).execute().close();
        addTicket(USER, "卡顿", FILES + "1.png," + FILES + "2.png,");
        post("/client/service/reply.do", "user", USER, "id", "1", "content", "补充一下", "img", "");
        Intent intent = new Intent().putExtra("data", 1);
        FeedDetailActivity page = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        RecyclerView pics = page.findViewById(R.id.pic_recyclerView);
        RecyclerView replies = page.findViewById(R.id.reply_recyclerView);
        Waits.until(() -> pics.getChildCount() == 2 && ((ImageView) pics.getChildAt(1)).getDrawable() != null);
        assertEquals("卡顿", text(page.findViewById(R.id.tv_title)));
        assertEquals("卡顿的内容", text(page.findViewById(R.id.tv_content)));
        // The time line starts with 创建于 followed by a year beginning with 20.
        assertTrue(text(page.findViewById(R.id.tv_time)).startsWith("创建于20"));
        // Replies are shown newest first, which is why the later reply is at index 0 after the
        // reload.
        assertEquals("补充一下", text(replies.getChildAt(0).findViewById(R.id.tv_content)));

        pics.getChildAt(1).performClick();
        Intent show = shadowOf(page).getNextStartedActivity();
        assertEquals(FeedImgShowActivity.class.getName(), show.getComponent().getClassName());
        // The viewer gets the clicked position in pos and the picture list as JSON in datas.
        assertEquals(1, show.getIntExtra("pos", -1));
        assertEquals(2, new Gson().fromJson(show.getStringExtra("datas"), List.class).size());

        click(page, R.id.tv_submit);
        Intent reply = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(FeedReplyActivity.class.getName(), reply.getComponent().getClassName());
        post("/client/service/reply.do", "user", USER, "id", "1", "content", "再补充", "img", "");
        // RESULT_OK from the reply screen makes the detail page reload its replies.
        shadowOf(page).receiveResult(reply, Activity.RESULT_OK, null);
        Waits.until(() -> replies.getChildCount() == 2);
        assertEquals("再补充", text(replies.getChildAt(0).findViewById(R.id.tv_content)));

        // Closing ends the ticket, which the server stores as status 99; reopened, the page hides
        // both the submit and close buttons.
        click(page, R.id.tv_close);
        Waits.until(page::isFinishing);
        assertEquals(99, ticket().get("status").getAsInt());
        FeedDetailActivity ended = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        Waits.until(() -> ended.findViewById(R.id.tv_submit).getVisibility() == View.GONE);
        assertEquals(View.GONE, ended.findViewById(R.id.tv_close).getVisibility());
    }

    @Test
    public void replyNeedsContentAndSendsTextWithPicture() throws Exception {
        addTicket(USER, "卡顿", "");
        FeedReplyActivity reply = Robolectric.buildActivity(FeedReplyActivity.class, new Intent().putExtra("data", 1)).setup().get();
        // An empty reply shows a toast and sends nothing.
        click(reply, R.id.tv_submit);
        assertEquals("回复内容不能为空哦", ShadowToast.getTextOfLatestToast());

        File e = picture("e.png");
        pick(reply, ((RecyclerView) reply.findViewById(R.id.recyclerView_pic)).getChildAt(0), e);
        type(reply, R.id.et_content, "截图在这");
        click(reply, R.id.tv_submit);
        Waits.until(reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        JsonObject sent = ticket().getAsJsonArray("reply").get(0).getAsJsonObject();
        assertEquals("截图在这", sent.get("content").getAsString());
        // The reply's picture address follows the same FILES + MD5 + ".jpg" pattern as ticket
        // pictures.
        assertEquals(FILES + MD5Tools.MD5(e.getPath()) + ".jpg", sent.getAsJsonArray("img").get(0).getAsString());
    }

    @Test
    public void picturesWithoutUploadSettingsFailAtOnce() throws Exception {
        // An empty UpdateBean replaces the loaded one, so both screens must fail the upload
        // straight away and hide the progress bar.
        DataSaveUtils.getInstance().saveUpdate(new UpdateBean());
        addTicket(USER, "卡顿", "");
        Activity[] pages = {Robolectric.buildActivity(FeedbackAddActivity.class).setup().get(),
                Robolectric.buildActivity(FeedReplyActivity.class, new Intent().putExtra("data", 1)).setup().get()};
        // Only the add screen has a title, which must be filled so its submit reaches the upload
        // step.
        type(pages[0], R.id.et_title, "连不上");
        for (Activity page : pages) {
            // Idling first lets each page lay out its picture list, so child 0 exists to be
            // clicked.
            shadowOf(getMainLooper()).idle();
            pick(page, ((RecyclerView) page.findViewById(R.id.recyclerView_pic)).getChildAt(0), picture("f.png"));
            type(page, R.id.et_content, "截图在这");
            click(page, R.id.tv_submit);
            assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        }
    }

    @Test
    public void pictureViewerShowsPosOfDatas() throws Exception {
        String second = picture("v2.png").getPath();
        Intent intent = new Intent().putExtra("pos", 1).putExtra("datas", new Gson().toJson(Arrays.asList(picture("v1.png").getPath(), second)));
        FeedImgShowActivity show = Robolectric.buildActivity(FeedImgShowActivity.class, intent).setup().get();
        ViewPager pager = show.findViewById(R.id.viewPager);
        // Each viewer page is tagged with its path; the wait needs the second page's image to have
        // loaded.
        Waits.until(() -> pager.findViewWithTag(second) != null && ((ImageView) pager.findViewWithTag(second)).getDrawable() != null);
        assertEquals(1, pager.getCurrentItem());
        // The index is shown 1-based: position 1 of two reads 2/2.
        assertEquals("2/2", text(show.findViewById(R.id.tv_index)));
    }

    @Test
    public void cancellationDeletesAccountAndLogsOut() throws Exception {
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        // Logging out deletes the account: the local user_name flag is cleared and the server then
        // answers a login with 账号不存在.
        click(logout, R.id.tv_logout);
        Waits.until(logout::isFinishing);
        assertFalse(SpUtils.getInstance().getBoolean("user_name"));
        assertEquals("账号不存在", post("/client/user/login.do", "username", USER, "password", "123456").get("msg").getAsString());
    }
}
