/*
 * Presents a dialog in which the user rates another user with a score and one to three labels, and
 * can also report that user. The person's details and labels come from the "evaluate" Parcelable
 * argument, and an int "type" argument is passed on when saving. The checkboxes built in addLabels
 * and the score view's listener update selectedLabels and score, which restyle the confirm button
 * and are checked in onClick before OneEvaluatePresenter saves them. The presenter answers through
 * the OneEvaluateView callbacks. Closing via dismiss() plays an exit animation on the bottom panel
 * before the fragment is really dismissed.
 */
package com.midenix.dongxin.one.conversation;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.dongxin.R;
import com.midenix.dongxin.model.response.CommonResponse;
import com.midenix.dongxin.one.detail.OneDetialScoreView;
import com.midenix.dongxin.one.detail.OneWrapLayout;
import com.midenix.dongxin.one.replugin.video.OneVideoChatUtils;
import com.midenix.dongxin.util.DialogUtils;
import com.midenix.dongxin.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class OneEvaluateDialog extends DialogFragment implements View.OnClickListener, OneEvaluateView {

    private OneEvaluatePresenter presenter;

    private View topView;
    private ImageView portraitView;
    private TextView nicknameView;
    private TextView reportView;
    private TextView timeView;
    private TextView countView;

    private TextView scoreText;
    private OneDetialScoreView scoreView;
    private OneWrapLayout assessLayout;
    /**
     * Label ids of the checked boxes, in the order they were checked, capped at 3 by the checkbox
     * listener.
     */
    private List<Integer> selectedLabels;

    private Button sureButton;
    private RelativeLayout bottomLayout;

    private OneEvaluateBean bean;

    /**
     * Latest value from the score view. It stays 0 until the user rates, and a value of 0 or below
     * blocks saving.
     */
    private float score;

    /**
     * False until the exit animation ends. dismiss uses it so that the first call animates and the
     * call from onAnimationEnd really dismisses.
     */
    private boolean animatingOut;
    private TextView      promptView;
    /**
     * Read from the "type" argument (0 if absent) and passed unchanged to saveComment.
     */
    private int           type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
        // The presenter receives this dialog as its view for the report and save callbacks.
        presenter = new OneEvaluatePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.one_evaluate_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout's own backgrounds show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        topView = v.findViewById(R.id.evaluate_top);
        // Tapping the top area closes the dialog through the animated dismiss.
        topView.setOnClickListener(this);
        reportView = (TextView) v.findViewById(R.id.evaluate_report);
        reportView.setOnClickListener(this);
        portraitView = (ImageView) v.findViewById(R.id.evaluate_portrait);
        nicknameView = (TextView) v.findViewById(R.id.evaluate_nickname);
        timeView = (TextView) v.findViewById(R.id.evaluate_time);
        countView = (TextView) v.findViewById(R.id.evaluate_count);
        scoreView = (OneDetialScoreView) v.findViewById(R.id.evaluate_score);
        assessLayout = (OneWrapLayout) v.findViewById(R.id.conversation_assess);
        scoreText = (TextView) v.findViewById(R.id.conversation_score);
        sureButton = (Button) v.findViewById(R.id.evaluate_sure);
        promptView = (TextView) v.findViewById(R.id.consume_prompt);
        // ToolsUtil.isMan() chooses which of two prompt texts is shown.
        promptView.setText(ToolsUtil.isMan() ? "动心币消费" : "获得积分");
        bottomLayout = (RelativeLayout) v.findViewById(R.id.evaluate_bottom);
        sureButton.setOnClickListener(this);

        selectedLabels = new ArrayList<Integer>();
        // Each score change restyles the confirm button, using the selected style only when at
        // least one label is checked and the score is above 0. The button stays clickable in both
        // branches, so onClick is where both conditions are actually enforced.
        scoreView.setScoreChangeListener(new OneDetialScoreView.OnScoreChangeListener() {
            @Override
            public void onScoreChange(float s) {
                scoreText.setText(s + "分");
                score = s;
                if(selectedLabels.size() > 0 && score > 0){
                    sureButton.setClickable(true);
                    sureButton.setTextColor(Color.WHITE);
                    sureButton.setBackgroundResource(R.drawable.one_prise_button_select);
                }else{
                    sureButton.setClickable(true);
                    sureButton.setTextColor(Color.parseColor("#cdcdcd"));
                    sureButton.setBackgroundResource(R.drawable.one_prise_button_normal);
                }
            }
        });

        // getArguments() is used without a null check, so the dialog must be created with
        // arguments. A null bean only skips filling in the header fields and the labels.
        Bundle bundle = getArguments();
        bean = bundle.getParcelable("evaluate");
        type = bundle.getInt("type",0);
        if (bean != null) {
            ImageLoader.loadCircle(portraitView, bean.userIcon);
            nicknameView.setText(bean.nickName);
            timeView.setText(bean.time);
            countView.setText(bean.count + "");
            addLabels(bean.lableLists);
        }


        // Entry animation on the bottom panel; dismiss plays the matching exit animation on the
        // same view.
        Animation openAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.one_evaluate_open_enter);
        bottomLayout.startAnimation(openAnimation);
    }


    /**
     * Null or empty labels hide the label area. Otherwise one styled CheckBox per label is added
     * to the wrap layout, with its labelId stored as the tag so the listener can record
     * selections.
     */
    private void addLabels(List<OneLabel> labels) {
        if (!CollectionUtils.hasData(labels)) {
            assessLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < labels.size(); i++) {
                CheckBox checkBox = new CheckBox(getActivity());
                checkBox.setText(labels.get(i).labelName);
                checkBox.setButtonDrawable(UIUtils.getDrawable(R.drawable.one_conversation_check_bg));
                checkBox.setTag(labels.get(i).labelId);
                checkBox.setTextColor(UIUtils.getColorStateList(R.drawable.one_conversation_check_text));
                checkBox.setBackgroundResource(R.drawable.one_conversation_check_bg);
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                checkBox.setPadding(UIUtils.dip2px(10), UIUtils.dip2px(6), UIUtils.dip2px(10), UIUtils.dip2px(6));
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup
                        .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, UIUtils.dip2px(8), UIUtils.dip2px(10));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unboxes the tag that addLabels set from labelId.
                        int tag = (int) buttonView.getTag();
                        if (isChecked) {
                            // A fourth check is undone here. setChecked(false) fires this listener
                            // again with isChecked false, and remove finds nothing because that id
                            // was never added, so the list stays at 3.
                            if (selectedLabels.size() == 3) {
                                UIUtils.showToast("最多只能选3个哦");
                                buttonView.setChecked(false);
                            } else {
                                selectedLabels.add(tag);
                            }
                        } else {
                            // Integer.valueOf selects List.remove(Object), which removes the id
                            // itself rather than treating it as an index.
                            selectedLabels.remove(Integer.valueOf(tag));
                        }
                        // Same button styling rule as the score listener, checked again after each
                        // label change.
                        if(selectedLabels.size() > 0 && score > 0){
                            sureButton.setClickable(true);
                            sureButton.setTextColor(Color.WHITE);
                            sureButton.setBackgroundResource(R.drawable.one_prise_button_select);
                        }else{
                            sureButton.setClickable(true);
                            sureButton.setTextColor(Color.parseColor("#cdcdcd"));
                            sureButton.setBackgroundResource(R.drawable.one_prise_button_normal);
                        }
                    }
                });
                assessLayout.addView(checkBox, params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluate_top:
                dismiss();
                break;
            case R.id.evaluate_report:
                // The popup returns a report type, which goes to the presenter with the rated
                // user's id and nickname. The popup is centred over the dialog window.
                PopupWindow reportWindow = DialogUtils.getPopubReport(new DialogUtils.OnReportListener() {
                    @Override
                    public void onReport(int type) {
                        presenter.report(type, bean.userId, bean.nickName);
                    }
                });
                reportWindow.showAtLocation(getDialog().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.evaluate_sure:
                // The score is checked before the labels: with a score of 4 and no labels the
                // second toast appears. When both are present, the score, label ids, user ids and
                // type go to the presenter.
                if(score <= 0){
                    UIUtils.showToast("您还没有给对方打分哦");
                }else if(selectedLabels.size() <= 0){
                    UIUtils.showToast("您可以给对方最多3个评语哦");
                } else {
                    presenter.saveComment(score, selectedLabels, bean.userId, bean.fromId,type);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReportSuccess() {
        UIUtils.showToastSafe("举报成功");
    }

    /**
     * The first call starts the exit animation and returns. When the animation ends, the flag is
     * set and dismiss runs again, this time reaching super.dismiss().
     */
    @Override
    public void dismiss() {
        if (!animatingOut){
            Animation closeAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.one_evaluate_close_exit);
            bottomLayout.startAnimation(closeAnimation);
            closeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animatingOut = true;
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else{
            super.dismiss();
        }
    }

    @Override
    public void onReportFail(CommonResponse response) {
        // Shows the server's error message when there is one, otherwise a fixed failure text.
        if (response != null && !StringUtils.isEmpty(response.getErrorMsg())){
            UIUtils.showToastSafe(response.getErrorMsg());
        }else{
            UIUtils.showToastSafe("举报失败");
        }
    }

    /**
     * After a successful save the dialog closes. The static showRecommend flag is cleared before
     * the recommendation dialog is shown for the rated user, so the dialog appears only once each
     * time the flag is set.
     */
    @Override
    public void onSaveSuccess() {
        dismiss();
        UIUtils.showToast("评价成功");
        if (OneVideoChatUtils.showRecommend){
            OneVideoChatUtils.showRecommend = false;
            OneVideoChatUtils.showRecommendDialog(bean.userId);
        }

    }

    @Override
    public void onSaveFailure() {
        UIUtils.showToast("评价失败");
    }
}
