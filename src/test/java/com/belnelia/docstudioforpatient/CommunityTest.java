/*
 * Tests the patient community tab of MainActivity under Robolectric, with the app's requests
 * answered by the ClinicServer that ClinicTestBase starts for each test. Nearly every test first
 * calls community(), which starts MainActivity, opens the tab and stores the shown tab fragment in
 * group; page() and list() read that field to reach the Follow, Discover and Me pages, so neither
 * works before community() has run. Server data arrives on background threads, so each check goes
 * through waitFor, which idles the main looper until the condition holds. Rows are read by asking
 * the list adapters for fresh views, and screens the app would open are only captured as intents
 * and then started by the test.
 */
package com.belnelia.docstudioforpatient;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.ui.AllReportActivity;
import com.belnelia.docstudioforpatient.ui.AttentionActivity;
import com.belnelia.docstudioforpatient.ui.CollectionActivity;
import com.belnelia.docstudioforpatient.ui.CommentActivity;
import com.belnelia.docstudioforpatient.ui.GroupDetailActivity;
import com.belnelia.docstudioforpatient.ui.MainActivity;
import com.belnelia.docstudioforpatient.ui.PraiseListActivity;
import com.belnelia.docstudioforpatient.ui.ReplayCommentActivity;
import com.belnelia.docstudioforpatient.ui.SearchPostsActivity;
import com.belnelia.docstudioforpatient.ui.SeeDetailActivity;
import com.belnelia.docstudioforpatient.ui.SetNickNameActivity;
import com.belnelia.docstudioforpatient.ui.SystemMessageActivity;
import com.belnelia.docstudioforpatient.ui.ViewPostsActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient community (交流圈 tab): the Follow / Discover / Me pages, groups, posts, comments and likes, the
 * Me page's lists and notices, nickname, search and group members.
 */
public class CommunityTest extends ClinicTestBase {

    /**
     * User id that the Me page puts in the intent when the patient opens their own posts, as the
     * test of the Me lists asserts.
     */
    private static final String ME = "8a1f5c2e-0001-4b7e-9c3d-5e6f7a8b9c01";
    /**
     * Title of post sq-art-101: the first row in Discover for the first joined group, the post its
     * detail screen shows, and the single post the patient has collected.
     */
    private static final String FIRST_POST = "确诊肺腺癌三年，分享我的靶向治疗经历";

    /** The platform fragment that carries the community tab. */
    private Fragment group;

    /**
     * Page index 1 is Discover; the test also checks that the selected title in the strip is white
     * and the one it leaves turns 0xFF8FC7FF.
     */
    @Test
    public void switchFollowDiscoverAndMe() throws Exception {
        // Must come first, because it sets group, which page() and list() read.
        MainActivity main = community();
        // The pager belongs to the community fragment's view, not to the activity's own layout, so
        // it is looked up under group.
        ViewPager pager = group.getView().findViewById(R.id.viewpager);
        // Opens on Discover: the first joined group's posts.
        assertEquals(1, pager.getCurrentItem());
        // The first page of a feed holds 5 posts (see the paging test), so a count of 5 means the
        // first request has come back.
        waitFor(() -> titles(list(1)).size() == 5);
        assertEquals("肺癌病友交流圈", text(page(1), R.id.tv_group_number));
        assertEquals(FIRST_POST, titles(list(1)).get(0));
        assertEquals(Color.WHITE, title(main, "发现").getCurrentTextColor());

        title(main, "关注").performClick();
        // Tapping a title only starts the pager's scroll; settle() moves the clock on one second
        // so the scroll and page-change callbacks finish before getCurrentItem is read.
        settle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Color.WHITE, title(main, "关注").getCurrentTextColor());
        assertEquals(0xFF8FC7FF, title(main, "发现").getCurrentTextColor());
        // The Follow feed loads on its own request, so it needs its own wait even though its page
        // is already set up.
        waitFor(() -> titles(list(0)).size() == 5);
        // Every Follow row must be written by one of the three people the Me page counts as
        // followed (3 at tv_attention_number).
        for (View row : rows(list(0))) {
            assertTrue(Arrays.asList("抗癌老兵", "小雨妈妈", "阳光心态").contains(text(row, R.id.tv_name)));
        }

        title(main, "我的").performClick();
        settle();
        assertEquals(2, pager.getCurrentItem());
        View me = page(2);
        // The nickname comes from the profile request, so the test waits for it before reading the
        // counts from the same page.
        waitFor(() -> "向阳而生".equals(text(me, R.id.tv_name)));
        assertEquals("1", text(me, R.id.tv_collect_number));
        assertEquals("3", text(me, R.id.tv_attention_number));
        assertEquals("2", text(me, R.id.tv_repost_number));
        // All three unread dots show at start; the notices test shows each one hiding once its
        // screen has been opened and left.
        for (int dot : new int[]{R.id.iv_comment_notice, R.id.iv_replay_comment_notice, R.id.iv_system_message_notice}) {
            assertEquals(View.VISIBLE, me.findViewById(dot).getVisibility());
        }
    }

    /**
     * Covers both parts of the group popup: switching among joined groups, and sending a join
     * request for a group the patient is not in.
     */
    @Test
    public void pickAGroupOrAskToJoinOne() throws Exception {
        MainActivity main = community();
        View found = page(1);
        waitFor(() -> titles(list(1)).size() == 5);

        found.findViewById(R.id.ll_more_group).performClick();
        // The fragment does not expose the popup, so the test takes it from the latest popup
        // window that Robolectric recorded.
        PopupWindow popup = shadowOf(BaseApplication.getApp()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The activity's mGrayRb view shows while the popup is open; the test later checks it goes
        // back to GONE when the popup closes.
        assertEquals(View.VISIBLE, main.mGrayRb.getVisibility());
        TagFlowLayout mine = popup.getContentView().findViewById(R.id.fl_myGroup);
        TagFlowLayout more = popup.getContentView().findViewById(R.id.fl_more_group);
        // fl_myGroup lists the joined groups and fl_more_group lists the others, each in the
        // server's order.
        assertEquals(Arrays.asList("肺癌病友交流圈", "乳腺癌康复之家"), tags(mine));
        assertEquals(Arrays.asList("胃癌术后交流", "肝癌患者互助", "结直肠癌病友会"), tags(more));
        // The group whose feed is on screen starts out selected.
        assertTrue(mine.getChildAt(0).isSelected());

        // Another of my groups: its posts, and the popup closes.
        mine.getChildAt(1).performClick();
        // The isEmpty check keeps get(0) from throwing while the list is cleared for the new
        // group's posts.
        waitFor(() -> !titles(list(1)).isEmpty() && titles(list(1)).get(0).equals("乳腺癌术后上肢淋巴水肿的康复锻炼"));
        assertEquals("乳腺癌康复之家", text(found, R.id.tv_group_number));
        // The popup's dismissal runs after the feed swap, so the clock is moved on before
        // isShowing is checked.
        settle();
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, main.mGrayRb.getVisibility());
        // The chosen group's id is stored in preferences under GROUPID.
        assertEquals("sq-grp-02", PreferenceUtils.getString(main, "GROUPID", ""));

        // A group I am not in: confirm, and the request goes to customer service; asking again is refused.
        found.findViewById(R.id.ll_more_group).performClick();
        // Reopening builds a new popup, so the tag is looked up again in the latest window instead
        // of reusing the earlier reference.
        more = shadowOf(BaseApplication.getApp()).getLatestPopupWindow().getContentView().findViewById(R.id.fl_more_group);
        more.getChildAt(0).performClick();
        // The join request goes out only after the confirmation dialog's positive button is
        // pressed.
        confirm();
        waitForToast("操作成功");
        // The first group not joined, sq-grp-03, is the one named in the AddMember body.
        assertTrue(waitForRequest("POST", "/api/sq_member/AddMember").body.contains("sq-grp-03"));
        // Clears the recorded toast so that the wait below can match only a toast from the second
        // request.
        ShadowToast.reset();
        more.getChildAt(0).performClick();
        confirm();
        // The server turns down a second request for the same group, and the app shows its failure
        // toast.
        waitForToast("操作失败");
    }

    @Test
    public void pageTheFeedsToTheirEnd() throws Exception {
        community();
        // Discover: 8 posts in the group, 5 a page.
        ListView found = list(1);
        waitFor(() -> titles(found).size() == 5);
        // The footer is the last adapter position; tapping it asks for the next page. Trace: 8
        // posts at 5 a page gives 5, then 3.
        footer(found).performClick();
        waitFor(() -> titles(found).size() == 8);
        // A page shorter than 5 ends paging, so the load-more footer is taken off.
        assertEquals(0, found.getFooterViewsCount());

        // Follow: 10 posts, two full pages; the third page is empty, which ends paging and keeps the posts.
        ListView follow = list(0);
        waitFor(() -> titles(follow).size() == 5);
        footer(follow).performClick();
        waitFor(() -> titles(follow).size() == 10);
        footer(follow).performClick();
        // Waits for the pageIndex=3 request, because the list stays at 10 rows and row count alone
        // cannot show the third request was made.
        waitFor(() -> server.requests().stream().anyMatch(request -> request.path.equals("/api/sq_article/GetAttentionArticleList")
                && request.query.contains("pageIndex=3")));
        // An empty third page also ends paging, but the 10 loaded posts stay, and the list is not
        // replaced by the empty view.
        waitFor(() -> follow.getFooterViewsCount() == 0);
        assertEquals(10, titles(follow).size());
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.swipe_layout).getVisibility());
        assertEquals(View.GONE, page(0).findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void readAPostThenCommentAndReply() throws Exception {
        MainActivity main = community();
        waitFor(() -> titles(list(1)).size() == 5);
        // The row's ll_desc area opens the post; waitForStarted only records the intent, so the
        // detail screen is started by the test at 395.
        rows(list(1)).get(0).findViewById(R.id.ll_desc).performClick();
        Intent open = waitForStarted(main, SeeDetailActivity.class);
        assertEquals("sq-art-101", open.getStringExtra("articleId"));

        SeeDetailActivity detail = start(SeeDetailActivity.class, open);
        waitFor(() -> FIRST_POST.equals(text(detail, R.id.tv_title)));
        assertEquals("抗癌老兵", text(detail, R.id.tv_name));
        // One grid cell for each of the post's two pictures.
        assertEquals(2, ((GridView) detail.findViewById(R.id.gridview)).getAdapter().getCount());
        ListView comments = detail.findViewById(R.id.lv_replay);
        // A comment row's tv_name holds the whole line: the author, a colon, four spaces and the
        // text; a reply puts 回复 and the name it replies to between the author and the colon.
        assertEquals("老李康复记:    谢谢分享！我家老人也是19外显子突变，看了很受鼓舞。", comment(comments, 0));
        assertEquals("抗癌老兵回复老李康复记:    加油，按时复查，有问题随时交流。", comment(comments, 1));

        // Comment on the post; an empty one is refused.
        click(detail, R.id.ll_replay);
        // Sending an empty comment is refused with a toast, and no new row appears.
        click(latestDialog(), R.id.btn_commit);
        waitForToast("评论不能为空");
        ((TextView) latestDialog().findViewById(R.id.et_content)).setText("谢谢分享，很有帮助");
        click(latestDialog(), R.id.btn_commit);
        // The new comment is added as the third row, and the post's comment count at
        // tv_replay_number goes to 3.
        waitFor(() -> comments.getAdapter().getCount() == 3);
        assertEquals("向阳而生:    谢谢分享，很有帮助", comment(comments, 2));
        assertEquals("3", text(detail, R.id.tv_replay_number));

        // Reply to a comment.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.ll_replay).performClick();
        ((TextView) latestDialog().findViewById(R.id.et_content)).setText("我家也是，一起加油");
        // Pressing the row's ll_replay opens the same dialog, but now the reply is aimed at that
        // comment.
        click(latestDialog(), R.id.btn_commit);
        waitFor(() -> comments.getAdapter().getCount() == 4);
        assertEquals("向阳而生回复老李康复记:    我家也是，一起加油", comment(comments, 3));
        // waitForRequest keeps the last matching request it sees, so this is the reply and not the
        // comment sent earlier.
        String reply = waitForRequest("POST", "/api/sq_article/AddComment").body;
        // CommentType 1 together with the first comment's id (sq-cmt-1) marks the body as a reply
        // to a comment, not a comment on the post.
        assertTrue(reply, reply.contains("\"CommentObjId\":\"sq-cmt-1\"") && reply.contains("\"CommentType\":1"));
    }

    /**
     * Starts the detail screen straight from an intent holding only articleId, as the post list's
     * adapter does.
     */
    @Test
    public void likeCollectAndFollowOnAPost() throws Exception {
        // As TalkAdapter opens it.
        SeeDetailActivity detail = start(SeeDetailActivity.class,
                new Intent(BaseApplication.getApp(), SeeDetailActivity.class).putExtra("articleId", "sq-art-101"));
        waitFor(() -> FIRST_POST.equals(text(detail, R.id.tv_title)));
        ViewGroup likers = detail.findViewById(R.id.ll_like_avatar);
        assertEquals("2", text(detail, R.id.tv_like_number));
        // One avatar for each like, so the number and the avatar row must match.
        assertEquals(2, likers.getChildCount());

        click(detail, R.id.ll_like);
        waitFor(() -> "3".equals(text(detail, R.id.tv_like_number)));
        // Liking adds the patient's avatar, so the row grows to 3.
        assertEquals(3, likers.getChildCount());
        // Collected before: tapping takes it back.
        assertEquals("3", text(detail, R.id.tv_collect_number));
        click(detail, R.id.ll_collect);
        waitFor(() -> "2".equals(text(detail, R.id.tv_collect_number)));

        // Like a comment.
        ListView comments = detail.findViewById(R.id.lv_replay);
        // Builds a fresh row for the first comment; the wait at 446 watches this same view, so the
        // test needs the like click to update the row it was made on.
        View first = comments.getAdapter().getView(0, null, comments);
        assertEquals("1", text(first, R.id.tv_like_number));
        first.findViewById(R.id.ll_like).performClick();
        waitFor(() -> "2".equals(text(first, R.id.tv_like_number)));

        // Unfollow the author after confirming.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_concerned).getVisibility());
        // tv_concerned showing means the author is followed; unfollowing needs the confirmation,
        // and afterwards tv_concern shows in its place.
        click(detail, R.id.tv_concerned);
        confirm();
        waitFor(() -> detail.findViewById(R.id.tv_concern).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_concerned).getVisibility());

        // Who liked it.
        click(detail, R.id.ll_like_avatar);
        // Tapping the avatar row opens the list of likers, which now has three entries with the
        // patient last at position 2.
        Intent open = waitForStarted(detail, PraiseListActivity.class);
        PraiseListActivity praise = start(PraiseListActivity.class, open);
        ListView list = praise.findViewById(R.id.lv_praise);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("向阳而生", text(list.getAdapter().getView(2, null, list), R.id.tv_name));
    }

    /**
     * Covers the compose screen, from picking a photo to the upload and publish requests, and then
     * the feed and count it updates.
     */
    @Test
    public void publishAPostWithAPhoto() throws Exception {
        MainActivity main = community();
        waitFor(() -> titles(list(1)).size() == 5);
        // The compose button carries the current group's id as groupId.
        page(1).findViewById(R.id.iv_posted).performClick();
        Intent open = waitForStarted(main, ViewPostsActivity.class);
        assertEquals("sq-grp-01", open.getStringExtra("groupId"));
        ViewPostsActivity post = start(ViewPostsActivity.class, open);

        GridView grid = post.findViewById(R.id.gridview);
        // The first grid cell opens the image picker for a result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        String photo = photo();
        // Sends back the picker's result: a list with one path under select_result.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo))));
        // The chosen path goes in front of the 默认图片 entry, which stays last, so the grid shows 2
        // cells.
        assertEquals(Arrays.asList(photo, "默认图片"), post.imagePaths);
        assertEquals(2, grid.getAdapter().getCount());

        // With no title the post is refused with a toast and nothing is sent.
        click(post, R.id.button_right);
        waitForToast("请输入标题");
        type(post, R.id.et_title, "化疗第三周期，分享几点经验");
        type(post, R.id.et_content, "白细胞低的时候医生开了升白针，饮食上多吃鸡蛋和鱼。");
        click(post, R.id.button_right);
        waitForToast("发布成功");
        // The screen finishes itself once publishing succeeds.
        assertTrue(post.isFinishing());
        // The photo goes up as a multipart part named photos.
        assertTrue(waitForRequest("POST", "/Api/KindUpload/UploadMultipartFile").body.contains("name=\"photos\""));
        String body = waitForRequest("POST", "/api/sq_article/PublishArticle").body;
        // The publish body names the group and points to a file under the server's /uploads/ path.
        assertTrue(body, body.contains("\"GroupId\":\"sq-grp-01\"") && body.contains(server.url() + "/uploads/"));

        // The group's feed and the Me page's count show it.
        waitFor(() -> titles(list(1)).get(0).equals("化疗第三周期，分享几点经验"));
        // The Me page's post count moves from 2 to 3.
        waitFor(() -> "3".equals(text(page(2), R.id.tv_repost_number)));
    }

    @Test
    public void meNoticesOpenCommentsRepliesAndMessages() throws Exception {
        MainActivity main = community();
        View me = page(2);
        // Waits for the profile so the dots are set before the screens are opened.
        waitFor(() -> me.findViewById(R.id.iv_comment_notice).getVisibility() == View.VISIBLE);

        me.findViewById(R.id.ll_comment).performClick();
        // The Me page opens these screens for a result, so openForResult takes the intent from the
        // for-result queue.
        CommentActivity comments = openForResult(main, CommentActivity.class);
        ListView commentList = comments.findViewById(R.id.lv_comment);
        waitFor(() -> commentList.getAdapter() != null && commentList.getAdapter().getCount() == 2);
        View first = commentList.getAdapter().getView(0, null, commentList);
        assertEquals("抗癌老兵 评论了你的帖子", text(first, R.id.tv_name));
        assertEquals("原帖：低剂量CT发现的小结节，要不要手术？", text(first, R.id.tv_article));
        // Leaving the screen hands a result back, and that result is what hides the matching dot.
        back(main, comments);
        // The comment dot goes only after the result arrives.
        waitFor(() -> me.findViewById(R.id.iv_comment_notice).getVisibility() == View.GONE);

        me.findViewById(R.id.ll_replay_comment).performClick();
        ReplayCommentActivity replies = openForResult(main, ReplayCommentActivity.class);
        ListView replyList = replies.findViewById(R.id.lv_replay_comment);
        // One reply to the patient's comment.
        waitFor(() -> replyList.getAdapter() != null && replyList.getAdapter().getCount() == 1);
        View reply = replyList.getAdapter().getView(0, null, replyList);
        // tv_content holds the reply and tv_article the patient's own comment it answers.
        assertEquals("复查结果出来了也发上来，大家帮你看看。", text(reply, R.id.tv_content));
        assertEquals("我的评论：谢谢老兵，我先按医生说的复查。", text(reply, R.id.tv_article));
        back(main, replies);
        waitFor(() -> me.findViewById(R.id.iv_replay_comment_notice).getVisibility() == View.GONE);

        me.findViewById(R.id.ll_system_message).performClick();
        SystemMessageActivity messages = openForResult(main, SystemMessageActivity.class);
        ListView messageList = messages.findViewById(R.id.lv_message);
        waitFor(() -> messageList.getAdapter() != null && messageList.getAdapter().getCount() == 2);
        // The first system message mentions a group the patient asked to join.
        assertTrue(text(messageList.getAdapter().getView(0, null, messageList), R.id.tv_desc).contains("肝癌患者互助"));
        back(main, messages);
        waitFor(() -> me.findViewById(R.id.iv_system_message_notice).getVisibility() == View.GONE);
    }

    @Test
    public void meListsCollectionsFollowsAndMyPosts() throws Exception {
        MainActivity main = community();
        View me = page(2);
        waitFor(() -> "向阳而生".equals(text(me, R.id.tv_name)));

        me.findViewById(R.id.ll_collect).performClick();
        // Starts the screen from the intent the Me page recorded.
        CollectionActivity collections = start(CollectionActivity.class, waitForStarted(main, CollectionActivity.class));
        ListView collected = collections.findViewById(R.id.lv_collection);
        waitFor(() -> collected.getAdapter() != null && collected.getAdapter().getCount() == 1);
        assertEquals(FIRST_POST, text(collected.getAdapter().getView(0, null, collected), R.id.tv_title));
        // Clicks by position with no view, so the click handler uses only the position.
        collected.performItemClick(null, 0, 0);
        assertEquals("sq-art-101", waitForStarted(collections, SeeDetailActivity.class).getStringExtra("articleId"));

        me.findViewById(R.id.ll_attention).performClick();
        AttentionActivity follows = start(AttentionActivity.class, waitForStarted(main, AttentionActivity.class));
        ListView people = follows.findViewById(R.id.lv_attention);
        // No null check here, so the adapter has to be set when the screen is created; otherwise
        // the NullPointerException escapes waitFor.
        waitFor(() -> people.getAdapter().getCount() == 3);
        View oldest = people.getAdapter().getView(0, null, people);
        assertEquals("抗癌老兵", text(oldest, R.id.tv_name));
        // tv_desc gives that person's post count.
        assertEquals("帖子 3", text(oldest, R.id.tv_desc));
        people.performItemClick(null, 0, 0);
        assertEquals("sq-user-1001", waitForStarted(follows, AllReportActivity.class).getStringExtra("userId"));

        // My own page: my posts, and no follow button.
        me.findViewById(R.id.ll_report).performClick();
        Intent mine = waitForStarted(main, AllReportActivity.class);
        // The own-posts entry passes the patient's id, the same extra other users' pages get.
        assertEquals(ME, mine.getStringExtra("userId"));
        AllReportActivity report = start(AllReportActivity.class, mine);
        ListView posts = report.findViewById(R.id.listview);
        waitFor(() -> titles(posts).size() == 2);
        assertEquals("低剂量CT发现的小结节，要不要手术？", titles(posts).get(0));
        // findViewById returns the first match among the list's rows; on the patient's own page
        // both follow buttons are hidden.
        assertEquals(View.GONE, posts.findViewById(R.id.tv_concern).getVisibility());
        assertEquals(View.GONE, posts.findViewById(R.id.tv_concerned).getVisibility());
    }

    /**
     * Changing the nickname reloads both feeds; Follow starts again at page 1, dropping the second
     * page loaded before.
     */
    @Test
    public void setANicknameAndTheFeedsReload() throws Exception {
        MainActivity main = community();
        // Follow feed paged to its second page first.
        ListView follow = list(0);
        waitFor(() -> titles(follow).size() == 5);
        // Kept so the test can later check that Follow really went back to its first page.
        String firstFollowed = titles(follow).get(0);
        footer(follow).performClick();
        waitFor(() -> titles(follow).size() == 10);

        View me = page(2);
        waitFor(() -> "向阳而生".equals(text(me, R.id.tv_name)));
        me.findViewById(R.id.ll_nickname).performClick();
        SetNickNameActivity set = start(SetNickNameActivity.class, waitForStarted(main, SetNickNameActivity.class));
        click(set, R.id.button_right);
        // An empty nickname is refused before any request is sent.
        waitForToast("输入昵称不能为空");
        type(set, R.id.et_nickname, "抗癌老兵");
        click(set, R.id.button_right);
        // A name already used by another member is refused by the server with this toast.
        waitForToast("该昵称已被使用");
        type(set, R.id.et_nickname, "晨光");
        click(set, R.id.button_right);
        waitForToast("提交成功");
        // The screen finishes after the change goes through.
        assertTrue(set.isFinishing());

        waitFor(() -> "晨光".equals(text(me, R.id.tv_name)));
        // My post in Discover carries the new name; Follow starts again from its first page.
        waitFor(() -> rows(list(1)).size() == 5 && "晨光".equals(text(rows(list(1)).get(3), R.id.tv_name)));
        // Back to 5 rows with the same first post means the second page is gone and the feed
        // reloaded from page 1.
        waitFor(() -> titles(follow).size() == 5);
        assertEquals(firstFollowed, titles(follow).get(0));
    }

    @Test
    public void searchPosts() throws Exception {
        MainActivity main = community();
        // The search icon sits in the community fragment's own view.
        group.getView().findViewById(R.id.iv_search).performClick();
        SearchPostsActivity search = start(SearchPostsActivity.class, waitForStarted(main, SearchPostsActivity.class));
        ListView posts = search.findViewById(R.id.lv_posts);

        // search() clears the toast, types the keyword and fires the keyboard's search action.
        search(search, "");
        waitForToast("搜索内容不能为空");
        search(search, "化疗");
        // The adapter is set only after the first search, so its null check comes first.
        waitFor(() -> posts.getAdapter() != null && titles(posts).size() == 3);
        assertTrue(titles(posts).contains("化疗期间掉头发怎么办？"));
        search(search, "骨髓移植");
        // With no results, tv_empty shows and the list is hidden.
        waitFor(() -> search.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, posts.getVisibility());
    }

    @Test
    public void groupDetailListsMembersAndOpensTheirPage() throws Exception {
        MainActivity main = community();
        View found = page(1);
        waitFor(() -> "肺癌病友交流圈".equals(text(found, R.id.tv_group_number)));
        found.findViewById(R.id.tv_group_number).performClick();
        Intent open = waitForStarted(main, GroupDetailActivity.class);
        // This screen's extra is named groupID, unlike the groupId used by the compose screen.
        assertEquals("sq-grp-01", open.getStringExtra("groupID"));

        GroupDetailActivity detail = start(GroupDetailActivity.class, open);
        // The group's name is shown as the left button text.
        waitFor(() -> "肺癌病友交流圈".equals(text(detail, R.id.button_left)));
        assertEquals("群成员（6人）", text(detail, R.id.tv_group_number));
        ListView members = detail.findViewById(R.id.lv_group);
        // The list holds one row for each member, with no separate header rows.
        assertEquals(6, members.getAdapter().getCount());
        // One letter header per run of members: 向阳而生 and 小雨妈妈 share "X".
        View xFirst = members.getAdapter().getView(3, null, members);
        // Positions 3 and 4 share the first letter, so only the first of them shows the letter
        // header.
        View xSecond = members.getAdapter().getView(4, null, members);
        assertEquals("X", text(xFirst, R.id.tv_first_char));
        assertEquals(View.VISIBLE, xFirst.findViewById(R.id.tv_first_char).getVisibility());
        assertEquals("小雨妈妈", text(xSecond, R.id.tv_name));
        assertEquals(View.GONE, xSecond.findViewById(R.id.tv_first_char).getVisibility());

        // A member's page: follow them.
        members.getAdapter().getView(1, null, members).findViewById(R.id.ll_member).performClick();
        Intent page = waitForStarted(detail, AllReportActivity.class);
        // The member at position 1 opens with userId sq-user-1005.
        assertEquals("sq-user-1005", page.getStringExtra("userId"));
        AllReportActivity report = start(AllReportActivity.class, page);
        ListView posts = report.findViewById(R.id.listview);
        waitFor(() -> titles(posts).size() == 1);
        // The page lists that member's one post, and its row shows their name.
        assertEquals("老李康复记", text(posts, R.id.tv_name));
        posts.findViewById(R.id.tv_concern).performClick();
        waitFor(() -> posts.findViewById(R.id.tv_concerned).getVisibility() == View.VISIBLE);
        // Following sends AddAttention with the member's id, and the row swaps tv_concern for
        // tv_concerned.
        assertTrue(waitForRequest("POST", "/api/sq_article/AddAttention").body.contains("\"AttentionId\":\"sq-user-1005\""));
    }

    /** MainActivity with the community tab added to it, as the app hosts it. */
    private MainActivity community() {
        // Each call starts a new MainActivity, which ClinicTestBase closes after the test.
        MainActivity main = start(MainActivity.class, new Intent(BaseApplication.getApp(), MainActivity.class));
        // The community tab's fragment is added only when its radio button is clicked.
        main.findViewById(R.id.rb_group).performClick();
        // Idling lets the fragment transaction commit, so getFragments() includes the tab.
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last fragment that is both shown and has a view; if none qualifies, group
        // keeps its earlier value.
        for (Fragment tab : main.getFragmentManager().getFragments()) {
            // the shown tab, not one of the headless fragments Glide adds once pictures load
            group = tab.isHidden() || tab.getView() == null ? group : tab;
        }
        return main;
    }

    /** The screen the Me page started for a result. */
    private <T extends Activity> T openForResult(MainActivity main, Class<T> activity) throws Exception {
        // Peeks first so that polling does not use up the intent; the get on the next line then
        // takes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return start(activity, intent);
    }

    /** Back from a screen started for a result: its result goes to the fragment that started it. */
    private static void back(MainActivity main, Activity screen) {
        // Finishes the screen, then hands its result code to MainActivity with no data.
        screen.finish();
        Intent started = new Intent(main, screen.getClass());
        // Robolectric finds the request code by matching this intent to the started one, here by
        // component, so the result goes to the fragment that asked for it.
        shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), null);
    }

    /** The page of the community pager: 0 Follow, 1 Discover, 2 Me. */
    private View page(int position) {
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>; a page
        // the pager has not created is not found, and getView then throws.
        return group.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    private ListView list(int position) {
        // Each feed page keeps its posts in a list with id lv_group.
        return page(position).findViewById(R.id.lv_group);
    }

    private static void settle() {
        // Moves the looper clock on by a second so delayed steps, such as scroll settling and
        // popup dismissal, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void confirm() {
        // Presses the latest alert dialog's positive button, then idles so its click handler runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(SearchPostsActivity search, String keyword) {
        // Clears the last toast so waitForToast sees only what this search shows.
        ShadowToast.reset();
        type(search, R.id.edit_search, keyword);
        ((TextView) search.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A title of the strip over the pager. */
    private static TextView title(MainActivity main, String text) {
        // The strip's first child holds a container whose first child is the row of title views.
        ViewGroup titles = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.magic_indicator)).getChildAt(0));
        ViewGroup row = (ViewGroup) titles.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(text)) {
                return (TextView) row.getChildAt(i);
            }
        }
        // No title with that text fails the test.
        throw new AssertionError("no title " + text);
    }

    private static List<String> tags(TagFlowLayout layout) {
        // Tag texts in layout order, which the assertions compare as lists.
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            tags.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    /** The post rows the list's adapter makes (headers and footers left out). */
    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The load-more footer is added through HeaderViewListAdapter; unwrapping it keeps the
        // footer out of the rows.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Gives an empty list while no adapter is set, so waits on titles keep polling instead of
        // throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // getView with no view to reuse builds a new row each time, separate from the rows on
            // screen.
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(text(row, R.id.tv_title));
        }
        return titles;
    }

    private static View footer(ListView list) {
        // The cast needs a list that has a footer; the footer is the last position after the
        // posts.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    private static String comment(ListView comments, int position) {
        // A comment row's full text, author and all, is in tv_name.
        return text(comments.getAdapter().getView(position, null, comments), R.id.tv_name);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A picture file, as the photo picker gives back. */
    private static String photo() throws Exception {
        // A 40 by 30 blue PNG in a temporary file stands for a picked photo; the temporary file
        // path is returned.
        File file = File.createTempFile("post", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
