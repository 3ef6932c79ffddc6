/*
 * Covers the follow-up screen of a draft and of an uploaded record, and the questionnaire screens
 * a doctor uses to read and comment on a patient's answers. Screens started for a result hand it
 * back through returnTo, one level at a time from child to parent, before the parent screen is
 * checked. Saved state is read from the local record by autoId for drafts and from the server's
 * cases and userQuestionnaires maps once a record is uploaded.
 */
package com.talvira.health.medicalrecord;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.health.medicalrecord.model.FollowUpModel;
import com.talvira.health.medicalrecord.model.MedicalRecordModel;
import com.talvira.health.medicalrecord.view.checkOption.CheckOptionActivity;
import com.talvira.health.medicalrecord.view.followUp.FollowUpActivity;
import com.talvira.health.medicalrecord.view.question.QuestionActivity;
import com.talvira.health.medicalrecord.view.questionLib.QuestionLibActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedicalFollowUpQuestionTest extends MedicalRecordTestBase {

    /** Hands the result of a screen back to the screen that started it for a result. */
    private static void returnTo(Activity parent, Activity child) {
        // The child has to have finished after setting its result; otherwise there is nothing to
        // pass on.
        assertTrue(child.isFinishing());
        // The child's own starting intent goes back with its result code and data, so the parent's
        // onActivityResult sees the request it made.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Lets the work the parent does on receiving the result run.
        waitFor(() -> true);
    }

    @Test
    public void followUpOfADraftKeepsItsTextQuestionnaireAndCheckItems() throws Exception {
        Activity edit = route(main(), "/talvira/medical/edit", "patientName", "冯一", "patientAge", "45", "patientSex", "1");
        follow(edit).finish();
        long autoId = edit.getIntent().getLongExtra("autoId", -1);
        RecyclerView rows = list(edit, R.id.mr_recycler_view);
        // The follow-up tag sits in the first row of the record screen.
        row(rows, 0).findViewById(R.id.mr_follow_up_tag_tv).performClick();
        Activity followUp = follow(edit);
        assertTrue(followUp instanceof FollowUpActivity);
        typeInto(followUp.findViewById(R.id.mr_alert_et), "两周后复查血压");

        followUp.findViewById(R.id.mr_question_rl).performClick();
        Activity library = follow(followUp);
        assertTrue(library instanceof QuestionLibActivity);
        RecyclerView questionnaires = list(library, R.id.mr_recycler_view);
        // The library lists two questionnaires; the one picked by title later has id 2.
        waitFor(() -> questionnaires.getAdapter().getItemCount() == 2);
        tap(questionnaires, rowWith(questionnaires, "青光眼用药依从性问卷"));
        Activity questionnaire = follow(library);
        RecyclerView items = list(questionnaire, R.id.mr_recycler_view);
        waitFor(() -> items.getAdapter().getItemCount() == 5);
        // The comment button is hidden when a questionnaire is opened for choosing rather than for
        // a patient's answers.
        assertEquals(View.GONE, questionnaire.findViewById(R.id.mr_comment_btn).getVisibility());
        click(questionnaire, "onBtnAddClick");
        // The questionnaire's choice goes to the library before the library's result goes to the
        // follow-up screen; the other order would pass on a library result that had no choice yet.
        returnTo(library, questionnaire);
        returnTo(followUp, library);

        followUp.findViewById(R.id.mr_check_option_rl).performClick();
        Activity options = follow(followUp);
        assertTrue(options instanceof CheckOptionActivity);
        RecyclerView chips = list(options, R.id.mr_recycler_view);
        waitFor(() -> chips.getAdapter().getItemCount() == 4);
        // Worked: "血压" and "尿微量白蛋白" are tapped in that order, shown as "血压,尿微量白蛋白", and the second
        // stored item has id "12".
        tap(chips, rowWith(chips, "血压"));
        tap(chips, rowWith(chips, "尿微量白蛋白"));
        click(options, "onBtnSaveClick");
        returnTo(followUp, options);
        String shown = screen(followUp);
        assertTrue(shown, shown.contains("青光眼用药依从性问卷") && shown.contains("血压,尿微量白蛋白"));

        click(followUp, "onBtnSaveClick");
        assertEquals("保存成功", notice());
        FollowUpModel saved = record(autoId).getFollowUp();
        assertEquals("两周后复查血压", saved.getContent());
        assertEquals(Long.valueOf(2), saved.getQuestionnaireId());
        assertEquals(2, saved.getCheckOption().size());
        assertEquals("12", saved.getCheckOption().get(1).getId());

        // Opening again through the content view rather than the tag, the chosen items have to
        // come back marked.
        row(rows, 0).findViewById(R.id.mr_follow_up_content_tv).performClick();
        Activity again = follow(edit);
        followUpOptionsAreShownAgain(again);

        // Uploaded from its hub, the record's follow-up is edited again: the server keeps its check items.
        click(edit, "onBtnActionClick");
        waitFor(() -> "上传成功".equals(notice()));
        row(rows, 0).findViewById(R.id.mr_follow_up_content_tv).performClick();
        Activity uploaded = follow(edit);
        waitFor(() -> screen(uploaded).contains("两周后复查血压"));
        typeInto(uploaded.findViewById(R.id.mr_alert_et), "一周后复查血压");
        click(uploaded, "onBtnSaveClick");
        waitFor(() -> "保存成功".equals(notice()));
        com.google.gson.JsonObject onServer = null;
        // The uploaded case is found by patient name since its guid comes from the upload; if none
        // matches, onServer stays null and the asserts fail.
        for (com.google.gson.JsonObject c : server().cases.values()) if ("冯一".equals(c.get("patientName").getAsString())) onServer = c;
        assertEquals("一周后复查血压", onServer.getAsJsonObject("followUp").get("content").getAsString());
        // Only the text was changed, yet both check items are still in checkProjectMap.
        assertEquals(2, onServer.getAsJsonObject("followUp").getAsJsonObject("checkProjectMap").size());
    }

    /** Only the items chosen before are marked when the check items open again ("1" is not "12"). */
    private void followUpOptionsAreShownAgain(Activity followUp) throws Exception {
        waitFor(() -> screen(followUp).contains("两周后复查血压"));
        followUp.findViewById(R.id.mr_check_option_rl).performClick();
        Activity options = follow(followUp);
        RecyclerView chips = list(options, R.id.mr_recycler_view);
        waitFor(() -> chips.getAdapter().getItemCount() == 4);
        // Marking shows through isSelected on each chip's text; the two unchosen chips are checked
        // as well, so a match by substring would fail here.
        assertTrue(row(chips, rowWith(chips, "血压")).findViewById(R.id.mr_text_view).isSelected());
        assertTrue(row(chips, rowWith(chips, "尿微量白蛋白")).findViewById(R.id.mr_text_view).isSelected());
        assertTrue(!row(chips, rowWith(chips, "血糖")).findViewById(R.id.mr_text_view).isSelected());
        assertTrue(!row(chips, rowWith(chips, "心电图")).findViewById(R.id.mr_text_view).isSelected());
    }

    @Test
    public void followUpOfAnUploadedRecordIsSavedOnTheServer() throws Exception {
        // Opening by guid loads the uploaded record, whose list has six rows.
        Activity read = route(main(), "/talvira/medical/edit", "guid", "rec-101");
        RecyclerView rows = list(read, R.id.mr_recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        row(rows, 0).findViewById(R.id.mr_follow_up_content_tv).performClick();
        Activity followUp = follow(read);
        waitFor(() -> screen(followUp).contains("按时复查血压"));
        typeInto(followUp.findViewById(R.id.mr_alert_et), "术后第三天复查");
        click(followUp, "onBtnSaveClick");
        waitFor(() -> "保存成功".equals(notice()));
        assertEquals("术后第三天复查", server().cases.get("rec-101").getAsJsonObject("followUp").get("content").getAsString());
    }

    @Test
    public void patientAnswersAreShownAndCommented() throws Exception {
        Activity main = main();
        // The questionnaire id and the patient's answer id 9001 go in as long route params.
        Activity questionnaire = route(main, "/talvira/question", "id", 1L, "userQuestionId", 9001L);
        assertTrue(questionnaire instanceof QuestionActivity);
        RecyclerView items = list(questionnaire, R.id.mr_recycler_view);
        waitFor(() -> items.getAdapter().getItemCount() == 13);
        String shown = rows(items);
        assertTrue(shown, shown.contains("白内障术后随访问卷") && shown.contains("题数：4")
                && shown.contains("1 .术后视力是否改善？") && shown.contains("B .略有改善") && shown.contains("（填空）"));
        // The comment button shows for answers that have no comment yet.
        assertEquals(View.VISIBLE, questionnaire.findViewById(R.id.mr_comment_btn).getVisibility());

        click(questionnaire, "onBtnCommentClick");
        Activity comment = follow(questionnaire);
        RecyclerView advice = comment.findViewById(R.id.recyclerView);
        // Tapping the first suggestion fills the reply field, so the text is non-empty before
        // submit.
        tap(advice, 0);
        String text = ((android.widget.TextView) comment.findViewById(R.id.replay_edit_text)).getText().toString();
        assertTrue(text.length() > 0);
        click(comment, "onSubmitBtnClick");
        waitFor(() -> "评论成功".equals(notice()));
        // The submitted text is stored on the server as doctorSuggest.
        assertEquals(text, server().userQuestionnaires.get(9001L).get("doctorSuggest").getAsString());

        Activity reread = route(main, "/talvira/question", "id", 1L, "userQuestionId", 9001L);
        waitFor(() -> screen(reread).contains(text));
        // Once a comment exists, opening again shows it and hides the button, so a second comment
        // can't be started.
        assertEquals(View.GONE, reread.findViewById(R.id.mr_comment_btn).getVisibility());
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        Activity questionnaire = route(main(), "/talvira/question", "id", 1L, "userQuestionId", 9001L);
        click(questionnaire, "onBtnCommentClick");
        Activity comment = follow(questionnaire);
        // Submitting with an empty reply shows the notice and leaves the server's answer without
        // doctorSuggest.
        click(comment, "onSubmitBtnClick");
        assertEquals("必须填写评价内容", notice());
        assertTrue(!server().userQuestionnaires.get(9001L).has("doctorSuggest"));
    }
}
