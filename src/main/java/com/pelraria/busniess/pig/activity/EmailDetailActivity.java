package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.pig.bean.EmailInfo;
import com.pelraria.walkmonkey.R;

/** One mail: its title and its text. */
public class EmailDetailActivity extends BaseActivity {
    public static void start(Context context, EmailInfo.DataBean.ListBean mail) {
        context.startActivity(new Intent(context, EmailDetailActivity.class).putExtra("mail", mail));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_detail);
        EmailInfo.DataBean.ListBean mail = (EmailInfo.DataBean.ListBean) getIntent().getSerializableExtra("mail");
        ((TextView) findViewById(R.id.tv_middle)).setText(Html.fromHtml(mail.getTitle()));
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(mail.getContent()));
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
    }
}
