/*
 * Drives the knowledge screens with Robolectric against the test server's seeded articles. It
 * covers four flows: the home screen's category entries and latest list, a category's paged list
 * with its load-more footer, keyword search with its no-result toast, and an article's detail page
 * with its attachment link. Each test starts an activity and polls with waitFor until the
 * asynchronous load has finished. It then takes the intent that activity started and starts the
 * next screen from that same intent. The helpers read titles from the adapter rather than from
 * on-screen rows, so the counts do not depend on how many rows are laid out.
 */
package com.belnelia.docstudioforpatient;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.model.entities.Knowledge;
import com.belnelia.docstudioforpatient.ui.KnowledgeActivity;
import com.belnelia.docstudioforpatient.ui.KnowledgeCategoryActivity;
import com.belnelia.docstudioforpatient.ui.KnowledgeDetailActivity;
import com.belnelia.docstudioforpatient.ui.SearchKnowledgeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The knowledge base: browse the categories and pages, search by keyword, read an article and its attachment.
 */
public class KnowledgeTest extends ClinicTestBase {

    @Test
    public void browseCategoriesAndPageACategory() throws Exception {
        KnowledgeActivity home = start(KnowledgeActivity.class);
        assertEquals("营养支持", text(home, R.id.linear_nutrition_support));
        ListView latest = home.findViewById(R.id.list_knowledge);
        // The list fills asynchronously, so waiting for exactly ten titles marks the arrival of
        // the first page; asserting earlier would see an empty adapter.
        waitFor(() -> titles(latest).size() == 10);
        assertEquals("肺癌早筛：低剂量螺旋CT适合哪些人", titles(latest).get(0));

        click(home, R.id.linear_cancer_prevention);
        // The click only records the started intent, and starting the category screen from that
        // intent is what carries the chosen category into it.
        Intent open = waitForStarted(home, KnowledgeCategoryActivity.class);
        KnowledgeCategoryActivity category = start(KnowledgeCategoryActivity.class, open);
        assertEquals("癌症预防", text(category, R.id.button_left));
        ListView list = category.findViewById(R.id.lv_knowledge_category);
        waitFor(() -> titles(list).size() == 10);
        // The cancer-prevention entry is expected to ask the server for its articles with
        // categoryCode=0 in the query.
        assertTrue(waitForRequest("GET", "/Api/Adm/GetInfo").query.contains("categoryCode=0"));

        // Load more: the footer asks for page 2, whose 2 articles are appended; a short page ends paging.
        footer(list).performClick();
        waitFor(() -> titles(list).size() == 12);
        // The last recorded request is the load-more one, so its query shows which page was asked
        // for.
        assertTrue(server.requests().get(server.requests().size() - 1).query.contains("pageIndex=2"));
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void searchListsMatchesOrSaysNone() throws Exception {
        SearchKnowledgeActivity search = start(SearchKnowledgeActivity.class);
        ListView list = search.findViewById(R.id.lv_search_knowledge);
        send(search, "化疗");
        waitFor(() -> titles(list).size() == 3);
        for (String title : titles(list)) {
            assertTrue(title, title.contains("化疗"));
        }

        send(search, "骨折");
        waitForToast("未搜索到相关的健康知识");
        assertEquals(0, titles(list).size());
    }

    @Test
    public void readArticleAndOpenAttachment() throws Exception {
        KnowledgeActivity home = start(KnowledgeActivity.class);
        ListView latest = home.findViewById(R.id.list_knowledge);
        waitFor(() -> titles(latest).size() == 10);
        // getChildAt(0) needs the rows laid out, which the wait above ensures; position 0 is the
        // article whose id and title are checked next.
        latest.performItemClick(latest.getChildAt(0), 0, 0);
        Intent open = waitForStarted(home, KnowledgeDetailActivity.class);
        assertEquals("663a1f0c2e5b700001000001", open.getStringExtra("modelId"));

        KnowledgeDetailActivity detail = start(KnowledgeDetailActivity.class, open);
        waitFor(() -> text(detail, R.id.text_title1).equals("肺癌早筛：低剂量螺旋CT适合哪些人"));
        assertEquals("2026-05-03", text(detail, R.id.text_time));
        // The article body is handed to the WebView through loadDataWithBaseURL, so the shadow's
        // last such call holds the HTML.
        String html = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("低剂量螺旋CT"));

        assertEquals("附件下载", text(detail, R.id.text_file_name));
        click(detail, R.id.text_file_name);
        // The attachment is opened as a view intent on the file's URL, handed to another activity
        // rather than loaded in this screen.
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://files.example.com/knowledge/lung-cancer-screening-2026.pdf", view.getDataString());
    }

    private static void send(Activity activity, String keyword) {
        // Earlier toasts are cleared so that waitForToast in the no-match case can only succeed on
        // a toast raised by this search.
        ShadowToast.reset();
        type(activity, R.id.edit_search, keyword);
        ((TextView) activity.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The article titles the list's adapter holds (the load-more footer left out). */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The null check covers a list whose adapter is not set yet; callers inside waitFor then
        // see an empty list and keep polling.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Once a footer is added, the adapter is a HeaderViewListAdapter whose footer item is
            // not a Knowledge, so the instanceof test leaves it out.
            if (adapter.getItem(i) instanceof Knowledge) {
                titles.add(((Knowledge) adapter.getItem(i)).getTitle());
            }
        }
        return titles;
    }

    private static android.view.View footer(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The footer sits at the adapter's last position, and getView for that position returns
        // the footer view itself, whose click asks for the next page.
        return adapter.getView(adapter.getCount() - 1, null, list);
    }
}
