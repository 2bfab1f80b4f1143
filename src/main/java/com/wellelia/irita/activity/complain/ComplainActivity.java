/*
 * Builds a ComplaintInfo from the form and sends it with the action string through
 * UserStorage.complainUser on an AsyncTask. The action sets the layout in onCreate: an appeal
 * hides the reason group, while a complaint targets the "obj" item when given and the "merchant"
 * account otherwise. The isPost flag is set before the task starts and cleared in onPostExecute,
 * so a second tap can't send a duplicate while one is in flight.
 */
package com.wellelia.irita.activity.complain;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.ContractDetailDto;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.entity.ComplaintInfo;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.StringUtils;

/**
 * Complain about an item (extra "obj", action "create") or a creator (extra "merchant", action
 * "create_merchant"), or appeal a complaint against me (extra "merchant", action "appeal_merchant").
 */
public class ComplainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order matters: index i becomes complaint type i + 1, so radio_infringe is 1 and radio_other
     * is 4.
     */
    private static final int[] REASONS = {R.id.radio_infringe, R.id.radio_fraud, R.id.radio_improper, R.id.radio_other};
    private String action;
    private ContractDetailDto obj;
    private DidUserDto merchant;
    private EditText edt_content, edt_email;
    private RadioGroup group_reason;
    private boolean isPost = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        action = getIntent().getStringExtra("action");
        // A missing action falls back to "create", so the later startsWith checks never see null.
        if (action == null) {
            action = "create";
        }
        obj = (ContractDetailDto) getIntent().getSerializableExtra("obj");
        merchant = (DidUserDto) getIntent().getSerializableExtra("merchant");
        edt_content = findViewById(R.id.edt_content);
        edt_email = findViewById(R.id.edt_email);
        group_reason = findViewById(R.id.group_reason);
        findViewById(R.id.topbar_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        TextView title = findViewById(R.id.topbar_title);
        TextView target = findViewById(R.id.tv_target);
        // Any action starting with "appeal" is an appeal even when obj is also passed, so obj is
        // checked only after this.
        if (action.startsWith("appeal")) {
            title.setText(getString(R.string.appeal));
            findViewById(R.id.tv_reason_title).setVisibility(View.GONE);
            group_reason.setVisibility(View.GONE);
        } else if (obj != null) {
            title.setText(getString(R.string.title_compain_product));
            target.setText(obj.getName());
        } else {
            title.setText(getString(R.string.title_compain_account));
            if (merchant != null) {
                target.setText(merchant.getNickName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topbar_back) {
            finish();
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        // Returns silently while a request runs, and also when Waiter.checkEditText rejects the
        // content field.
        if (isPost || !Waiter.checkEditText(edt_content)) {
            return;
        }
        String email = edt_email.getText().toString().trim();
        // The email is optional: empty passes, but a non-empty one must satisfy Waiter.isEmail.
        if (StringUtils.isNotEmpty(email) && !Waiter.isEmail(email)) {
            Waiter.alertErrorMessageCenter(getString(R.string.common_email_error), this);
            return;
        }
        final ComplaintInfo info = new ComplaintInfo();
        info.setContent(edt_content.getText().toString());
        info.setEmail(email);
        if (!action.startsWith("appeal")) {
            // With nothing checked the id is -1 and findViewById gives null, so the cause goes out
            // empty and setComplaintType is never called; radio_fraud checked gives i = 1 and type
            // 2.
            RadioButton reason = findViewById(group_reason.getCheckedRadioButtonId());
            for (int i = 0; i < REASONS.length; i++) {
                if (REASONS[i] == group_reason.getCheckedRadioButtonId()) {
                    info.setComplaintType(i + 1);
                }
            }
            info.setComplaintCause(reason == null ? "" : reason.getText().toString());
        }
        if (obj != null) {
            info.setRespondent(obj.getOwner());
            // The contractId is preferred, and obj's id is the fallback when it is null.
            info.setContractId(obj.getContractId() != null ? obj.getContractId() : obj.getId());
        } else if (merchant != null) {
            info.setRespondent(merchant.getAddress());
        }
        isPost = true;
        new AsyncTask<Void, Void, JsonResult>() {
            @Override
            protected JsonResult doInBackground(Void... voids) {
                try {
                    // Any exception becomes null, so onPostExecute shows the failure message
                    // instead of the task crashing.
                    return UserStorage.complainUser(info, action);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JsonResult result) {
                // Cleared first so the form can be sent again after a failure.
                isPost = false;
                if (result != null && Boolean.TRUE.equals(result.getSuccess())) {
                    Waiter.alertErrorMessageCenter(getString(R.string.commit_success), ComplainActivity.this);
                    finish();
                } else {
                    // The server's msg is shown when non-empty, otherwise the generic commit_fail
                    // string.
                    Waiter.alertErrorMessageCenter(result != null && StringUtils.isNotEmpty(result.getMsg())
                            ? result.getMsg() : getString(R.string.commit_fail), ComplainActivity.this);
                }
            }
        }.execute();
    }
}
