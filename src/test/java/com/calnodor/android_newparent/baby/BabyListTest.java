/*
 * Covers the baby list opened with type "3": it lists the logged-in parent's babies, opens one,
 * and binds a baby by scanning a QR code. The scan test runs the real CaptureActivity with a
 * shadowed camera and feeds it a generated preview frame. It then hands the capture result back to
 * the list activity by hand, and the list activity binds the baby, shows a dialog and reloads.
 */
package com.calnodor.android_newparent.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.ListView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.home.BabyDataActivitg;
import com.calnodor.android_newparent.ui.activity.home.BabyInfoActivity;
import com.calnodor.android_newparent.zing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class BabyListTest extends BabyTestBase {

    @Test
    public void listShowsMyBabiesAndOpensOne() {
        loginAs("13800000000", "123456");
        BabyInfoActivity a = babyList();
        ListView list = a.findViewById(R.id.bbinfo_list);
        assertTrue(names(list).containsAll(Arrays.asList("乐乐", "果果")));
        // The loaded list is also saved where LogUtils.getShare reads it under the key babyInfo.
        assertTrue(LogUtils.getShare(app(), "babyInfo", 1).toString().contains("乐乐"));
        // The child position is looked up by name, so the test does not depend on the order in
        // which the server returns the babies.
        int i = names(list).indexOf("乐乐");
        list.performItemClick(list.getChildAt(i), i, i);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BabyDataActivitg.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bindBabyByScanningQrCode() throws Exception {
        String me = newParent();
        // The camera permission is granted up front so the capture screen can open the camera.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        BabyInfoActivity a = babyList();
        a.findViewById(R.id.right_linear).performClick();
        // The right button opens a popup, and its tv_code item starts the scanner for a result.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_code).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        CaptureActivity c = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        SurfaceView preview = c.findViewById(R.id.preview_view);
        // The fake surface change drives the capture activity's preview setup before its camera
        // field is read.
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(0, 480, 640);
        Camera camera = ReflectionHelpers.getField(c, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is drawn at exactly the preview size, so each matrix cell maps to one
        // luminance byte of the frame.
        BitMatrix qr = new QRCodeWriter().encode("BABY3", BarcodeFormat.QR_CODE, size.width, size.height);
        // The frame has the YUV 4:2:0 preview layout: width*height luminance bytes followed by
        // half as many chroma bytes. For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // Dark QR cells become luminance 0 and light ones 255, and every chroma byte is 128,
            // the neutral value, so the frame is plain grey-scale.
            frame[i] = (byte) (i >= size.width * size.height ? 128 : qr.get(i % size.width, i / size.width) ? 0 : 255);
        }
        // Delivering the frame lets the decoder read the payload, and a successful decode finishes
        // the activity at once, which the next assertion checks.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(c.isFinishing());
        // The scanner's result intent is passed to the list activity by hand, because Robolectric
        // does not route results between activities built separately.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("绑定宝宝朵朵成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ListView list = a.findViewById(R.id.bbinfo_list);
        waitFor(() -> names(list).contains("朵朵"));
        assertTrue(linked(me, "3"));
    }

    /**
     * The list is opened with the extra type "3", and babyList returns only after the adapter is
     * set, so callers can read the rows.
     */
    private static BabyInfoActivity babyList() {
        BabyInfoActivity a = Robolectric.buildActivity(BabyInfoActivity.class, new Intent().putExtra("type", "3")).setup().get();
        ListView list = a.findViewById(R.id.bbinfo_list);
        waitFor(() -> list.getAdapter() != null);
        return a;
    }
}
