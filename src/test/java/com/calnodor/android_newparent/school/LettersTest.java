package com.calnodor.android_newparent.school;

import static com.calnodor.android_newparent.school.MessagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ServerTestBase;
import com.calnodor.android_newparent.model.LetterBean;
import com.calnodor.android_newparent.ui.activity.mine.LetterDataActivity;
import com.calnodor.android_newparent.ui.activity.mine.LetterReplyActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LettersTest extends ServerTestBase {
    @Before
    public void login() {
        loginAs("13800000000", "123456");
    }

    static Intent letterIntent() {
        LetterBean letter = new Gson().fromJson(server.table("letters").get(0), LetterBean.class);
        return new Intent(RuntimeEnvironment.getApplication(), LetterDataActivity.class).putExtra("letter", letter);
    }

    @Test
    public void repliesToALetter() {
        LetterDataActivity a = Robolectric.buildActivity(LetterDataActivity.class, letterIntent()).setup().get();
        assertEquals("希望幼儿园能增加一些户外活动时间。", text(a.getWindow().getDecorView(), R.id.letter_data_content));
        ListView replies = a.findViewById(R.id.letter_data_list);
        waitFor(() -> replies.getAdapter() != null);
        assertEquals("李园长", text(replies.getAdapter().getView(0, null, replies), R.id.lettermeg_itme_names));
        a.findViewById(R.id.right_linear).performClick();
        Intent reply = shadowOf(a).getNextStartedActivity();
        assertEquals(LetterReplyActivity.class.getName(), reply.getComponent().getClassName());
    }

    @Test
    public void replyToALetter() {
        LetterDataActivity d = Robolectric.buildActivity(LetterDataActivity.class, letterIntent()).setup().get();
        d.findViewById(R.id.right_linear).performClick();
        LetterReplyActivity a = Robolectric.buildActivity(LetterReplyActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.letterreply_content)).setText("谢谢园长，孩子很喜欢户外活动。");
        a.findViewById(R.id.right_linear).performClick();
        waitFor(a::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("letter_replies").toString().contains("谢谢园长，孩子很喜欢户外活动。"));
    }
}
