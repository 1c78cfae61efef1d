package com.belnelia.docstudioforpatient.dao;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.ClinicTestBase;
import com.belnelia.docstudioforpatient.utils.Constants;
import com.rentania.Answer;
import com.rentania.Chapter;
import com.rentania.DaoMaster;
import com.rentania.FollowQuestion;
import com.rentania.Item;
import com.rentania.Option;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Answers kept on the device: DBHelper saves a questionnaire and its answers the way StartFollowQuestionActivity and
 * FollowQuestionActivity call it, loads them back by result id, and a deleted answer is gone.
 */
public class DeviceAnswersTest extends ClinicTestBase {

    @Test
    public void questionnaireAndAnswersKeptByResultId() {
        DBHelper db = DBHelper.getInstance(BaseApplication.getApp());
        FollowQuestion paper = new FollowQuestion();
        paper.setResult_id("R1");
        paper.setDisease_name("高血压");
        paper.setTest_paper_name("高血压随访问卷");
        db.saveFollow(paper);
        // StartFollowQuestionActivity saves each list again every time it grows by one.
        String[] chapters = {"基本情况", "用药情况", "生活方式"};
        List<Chapter> chapterList = new ArrayList<>();
        for (int i = 0; i < chapters.length; i++) {
            chapterList.add(new Chapter("C" + i, "R1", i + 1, chapters[i]));
            db.saveChapterLists(chapterList);
            List<Item> itemList = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                itemList.add(new Item("I" + i + j, "C" + i, "R1", j + 1, "第" + (j + 1) + "题"));
                db.saveItemLists(itemList);
                List<Option> optionList = new ArrayList<>();
                for (String code : new String[]{"A", "B", "C"}) {
                    optionList.add(new Option("O" + i + j + code, "I" + i + j, optionList.size() + 1, code, "选项" + code, "ANS" + i + j + code));
                    db.saveOptionLists(optionList);
                }
            }
        }
        assertEquals(6, db.loadAllItem().size());
        assertEquals(18, db.loadAllOption().size());
        // A new session on the same database file, as after the app is opened again.
        DaoMaster.DevOpenHelper reopened = new DaoMaster.DevOpenHelper(BaseApplication.getApp(), Constants.DB_NAME, null);
        FollowQuestion kept = new DaoMaster(reopened.getReadableDatabase()).newSession().getFollowQuestionDao().load("R1");
        assertEquals("高血压随访问卷", kept.getTest_paper_name());
        assertEquals(3, kept.getChapters().size());
        assertEquals("生活方式", kept.getChapters().get(2).getChapter_description());
        reopened.close();

        db.saveAnswer(answer("ANS00A", "R1", 2, ""));
        db.saveAnswer(answer("I01", "R1", 0, "每天晨起头晕"));
        db.saveAnswer(answer("ANS10B", "R2", 1, ""));
        List<Answer> r1 = db.loadAllAnswer("R1");
        assertEquals(2, r1.size());
        assertEquals("每天晨起头晕", db.queryAnwer("I01").getContent());

        db.saveAnswer(answer("I01", "R1", 0, "头晕已好转"));
        assertEquals(2, db.loadAllAnswer("R1").size());
        assertEquals("头晕已好转", db.queryAnwer("I01").getContent());
        db.deleteAnswer("I01");
        assertNull(db.queryAnwer("I01"));
        assertEquals("ANS00A", db.loadAllAnswer("R1").get(0).getId());
        assertEquals(1, db.loadAllAnswer("R1").size());
        assertEquals("ANS10B", db.loadAllAnswer("R2").get(0).getId());
    }

    private static Answer answer(String id, String resultId, int score, String content) {
        Answer answer = new Answer();
        answer.setId(id);
        answer.setResult_id(resultId);
        answer.setScore(score);
        answer.setContent(content);
        return answer;
    }
}
