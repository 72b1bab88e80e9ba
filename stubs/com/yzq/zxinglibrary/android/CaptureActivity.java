// Stand-in for the QR scanner library's scanning screen (com.yzq.zxinglibrary, not served by any
// registry): no camera here, the user types the device number the code would carry. "确定" returns
// it as "codedContent" with RESULT_OK; back cancels. The "zxingConfig" extra only styles a real
// scanner and is not read.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    public EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        codeInput = new EditText(this);
        codeInput.setHint("输入设备号");
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", codeInput.getText().toString()));
            finish();
        });
        layout.addView(codeInput);
        layout.addView(confirm);
        setContentView(layout);
    }
}
