/*
 * Shows who will receive a gift and how much, then reports the user's confirmation to a listener
 * supplied by the caller. The constructor only stores name, role and amount. onCreate calls init,
 * which inflates the layout, binds the views, fills them and sizes the window. Tapping the confirm
 * view calls doConfirm on the listener set through setClicklistener, and the dialog does not
 * dismiss itself.
 */
package com.ralrobex.charitable.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class GiveConfirmDialog extends Dialog{

    private Context context;
    private String name;
    private String role;
    private String loveben;
    public GiveConfirmDialog(Context context,String name,String role,String loveben) {
        super(context);
        this.context = context;
        this.name = name;
        this.role = role;
        this.loveben = loveben;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * These fields are package-private, not private, because the companion binder in this package
     * assigns them directly.
     */
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.iv_give_type)
    ImageView ivGiveType;
    @Bind(R.id.text_givetype)
    TextView textGivetype;
    @Bind(R.id.text_loveben)
    TextView textLoveben;
    @Bind(R.id.dialog_confirm)
    TextView dialogConfirm;
    public void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_give,null);
        setContentView(view);
        // Binding has to happen before the lines below, because they read the bound fields.
        ButterKnife.bind(this,view);
        dialogConfirm.setOnClickListener(new clickListener());
        textName.setText(name);
        // A switch on a String needs role to be non-null. Only 1, 2, 3, 5, 6, 7 and 8 are handled;
        // any other value, such as 4, keeps the layout's default icon and label.
        switch (role){
            case "1": // 消费者
                ivGiveType.setImageResource(R.drawable.icon_mylovebean7);
                textGivetype.setText("\u6d88\u8d39\u8005");
                break;
            case "2":// 商家
                ivGiveType.setImageResource(R.drawable.icon_mylovebean6);
                textGivetype.setText("\u5546\u5bb6");
                break;
            case "3": // 服务中心
                ivGiveType.setImageResource(R.drawable.icon_mylovebean4);
                textGivetype.setText("\u670d\u52a1\u4e2d\u5fc3");
                break;
            case "5": // 业务经理
                ivGiveType.setImageResource(R.drawable.icon_mylovebean5);
                textGivetype.setText("\u4e1a\u52a1\u7ecf\u7406");
                break;
            case "6": // 省级管理中心
                ivGiveType.setImageResource(R.drawable.icon_mylovebean1);
                textGivetype.setText("\u7701\u7ea7\u7ba1\u7406\u4e2d\u5fc3");
                break;
            case "7": // 市级管理中心
                ivGiveType.setImageResource(R.drawable.icon_mylovebean2);
                textGivetype.setText("\u5e02\u7ea7\u7ba1\u7406\u4e2d\u5fc3");
                break;
            case "8": // 联合服务中心
                ivGiveType.setImageResource(R.drawable.icon_mylovebean3);
                textGivetype.setText("\u8054\u5408\u670d\u52a1\u4e2d\u5fc3");
                break;
        }
        textLoveben.setText(loveben);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a screen 1080 pixels wide gives a width of 864 pixels; the height keeps
        // whatever value the attributes already had.
        lp.width = (int) (metrics.widthPixels * 0.8); // 宽度为屏幕尺寸的80%
        // The window background is made transparent so the layout's own drawing shows around the
        // content.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setAttributes(lp);
    }
    private class clickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.dialog_confirm :
                    // setClicklistener must have been called before the user taps confirm, because
                    // the listener is used here without a check.
                    clickListenerInterface.doConfirm();
                    break;
            }
        }
    }
    public void setClicklistener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface = clickListenerInterface;
    }
    private ClickListenerInterface clickListenerInterface;
    public interface ClickListenerInterface {
        public void doConfirm();
    }
}
