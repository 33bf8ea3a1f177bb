/*
 * Starts AgreementActivity with a description and a relative contract path, then checks its texts,
 * the contract link, and the result it sets when the user agrees or goes back. The last test shows
 * DeleteQuestionDialog and closes it through each of its buttons.
 */
package net.elbeno.joyauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.TextView;

import net.elbeno.joyauction.Invest.AgreementActivity;
import net.elbeno.joyauction.dialog.DeleteQuestionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agreement screen and the delete question dialog. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static AgreementActivity agreement() {
        // contractUrl is only a path; the ACTION_VIEW data checked below shows that the activity
        // puts a host in front of it.
        Intent intent = new Intent().putExtra("desc", "공동투자 약정 내용").putExtra("contractUrl", "/files/contract7.pdf");
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    @Test
    public void agreementShowsTheTextAndTheContractAndAgreeReturnsOk() {
        AgreementActivity activity = agreement();
        assertEquals("약정 동의", activity.getSupportActionBar().getTitle());
        assertEquals("공동투자 약정 내용", ((TextView) activity.findViewById(R.id.txtDesc)).getText().toString());
        Button view = activity.findViewById(R.id.btnView);
        // The view button is drawn underlined, like a link.
        assertTrue((view.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        view.performClick();
        Intent contract = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contract.getAction());
        assertEquals("https://www.app-host.example/files/contract7.pdf", contract.getDataString());

        activity.findViewById(R.id.btnAgree).performClick();
        // Agree sets RESULT_OK and finishes, while back in the next test leaves RESULT_CANCELED,
        // so a caller can tell agreeing apart from leaving.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheAgreementCanceled() {
        AgreementActivity activity = agreement();
        // Going through the dispatcher means any registered back callback runs, as a real back
        // press would.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eitherButtonDismissesTheDeleteQuestion() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A new dialog is made for each button, because the previous one has already been
        // dismissed.
        for (int button : new int[] {R.id.main_delete_question_dialog_cancel_button, R.id.main_delete_question_dialog_ok_button}) {
            DeleteQuestionDialog dialog = new DeleteQuestionDialog(activity);
            dialog.show();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
