/*
 * Shows a consent dialog that cannot be cancelled and whose message links to the privacy policy
 * and user agreement pages, then saves the user's choice as a boolean preference.
 * showServiceAgreementDialog builds the styled message, shows an AlertDialog at 95% of screen
 * width, and wires the agree and disagree views. Each choice first notifies the optional listener
 * registered through setOnCenterClickListener, then writes the preference and dismisses the
 * window.
 */
package com.gtdev5.app_lock.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.activity.BrowserActivity;
import com.gtdev5.app_lock.application.MyApplication;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

public class ServiceAgreementDialog extends Dialog {


    /**
     * Read when a button is clicked, not when the dialog is built, so a listener set after showing
     * the dialog still receives the click; null means no callback.
     */
    private OnCenterItemClickListener listener;
    /**
     * The window the user actually sees; this Dialog instance itself is never shown by this code.
     */
    private AlertDialog dialog;

    public ServiceAgreementDialog(Context context) {
        super(context);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(ServiceAgreementDialog dialog, View view);
    }


    /**
     * The Activity supplies the window manager for the width calculation and starts
     * BrowserActivity when a link is tapped.
     */
    public void showServiceAgreementDialog(final Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
        TextView tv_content = contentView.findViewById(R.id.sa_content);
        SpannableStringBuilder builder_content = new SpannableStringBuilder();
        String sub_content = "尊敬的用户，欢迎使用本软件，当您开始使用本软件时，我们可能会对您的部分个人信息进行收集、使用。为了保护您的个人隐私和信息安全，请务必在使用前认真阅读《隐私政策》和《用户协议》，同意并接受里面的所有条款方可继续使用本软件，谢谢合作。";
        builder_content.append(sub_content);

       // Opens the privacy page in BrowserActivity, passing its URL and title as extras;
       // updateDrawState drops the default link underline.
       ClickableSpan policySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url",MyApplication.URL_POLICY);
            intent.putExtra("title","隐私政策");
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };
    ClickableSpan userSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url",MyApplication.URL_USER);
            intent.putExtra("title","用户协议");
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

        // The offsets are hard-coded character positions: 74 to 80 covers 《隐私政策》 (six characters,
        // end exclusive) and 81 to 87 covers 《用户协议》, with 和 at index 80. Editing the message text
        // shifts these positions, so every range here and below must be updated with it.
        builder_content.setSpan(policySpan, 74, 80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder_content.setSpan(userSpan, 81, 87, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content.setText(builder_content);
        builder_content.setSpan(new ForegroundColorSpan(Color.parseColor("#006fe0")), 74, 80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder_content.setSpan(new ForegroundColorSpan(Color.parseColor("#006fe0")), 81, 87, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder_content.setSpan(new RelativeSizeSpan(1.2f), 74, 80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder_content.setSpan(new RelativeSizeSpan(1.2f), 81, 87, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());                   //不设置 没有连接超链接效果
        tv_content.setHighlightColor(Color.parseColor("#00000000"));            //不设置 点击后文本背景会变色
        // Sets the text again so the view also shows the colour and size spans added after the
        // first call.
        tv_content.setText(builder_content);


        builder.setView(contentView);
        // Back presses and outside touches cannot close the dialog, so the user must choose one of
        // the two buttons.
        builder.setCancelable(false);
        dialog = builder.show();
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Applied after show() has created the window. For example, a 1080 px display gives a
        // width of 1026 px.
        lp.width = (int) (display.getWidth() * 0.95);
        dialog.getWindow().setAttributes(lp);

        ConstraintLayout cl_refuse = contentView.findViewById(R.id.sa_disagree);
        cl_refuse.setOnClickListener(v -> {
            if(listener != null){
                listener.OnCenterItemClick(this,cl_refuse);
            }
            // The listener runs before the preference is written, so it still sees the previous
            // stored value.
            SpUtils.getInstance().putBoolean("is_confirm_user_agreement",false);
            dialog.dismiss();
        });
        TextView tv_confirm = contentView.findViewById(R.id.sa_agree);
        tv_confirm.setOnClickListener(v -> {
            if(listener != null){
                listener.OnCenterItemClick(this,tv_confirm);
            }
            SpUtils.getInstance().putBoolean("is_confirm_user_agreement",true);
            dialog.dismiss();
        });
    }

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

}
