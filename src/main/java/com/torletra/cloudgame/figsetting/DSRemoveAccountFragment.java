/*
 * Lets the user delete their account: they type a phone number, request an SMS code, then confirm
 * deletion in a dialog. Both requests go through the IHttpRequest service with Retrofit callbacks,
 * and each outcome is reported as a toast. A successful deletion also logs the user out through
 * the login component. The back button pops this fragment from the back stack.
 */
package com.torletra.cloudgame.figsetting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torletra.applibrary.http.BaseRsp;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView;
import com.duowan.ark.util.KLog;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DSRemoveAccountFragment extends Fragment {

    /**
     * Bound in onViewCreated and read only when a button is tapped, so each read gets whatever
     * text is present at that moment.
     */
    public EditText phoneInput;
    public EditText smsInput;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remove_account, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Giving the root a click listener makes it clickable, so taps on empty areas are consumed
        // here and do not reach views lying under the fragment.
        view.setOnClickListener(DSRemoveAccountFragment::onRootClick);

        phoneInput = view.findViewById(R.id.fig_remove_account_phone_et);
        smsInput = view.findViewById(R.id.fig_remove_account_sms_et);

        view.findViewById(R.id.fig_remove_account_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws if the fragment is no longer attached to an activity.
                Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.fig_remove_account_sms_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneInput.getText().toString().trim();
                // Only the trimmed length is checked: a leading space plus 11 digits trims to 11
                // characters and passes, while a 10-digit entry shows a toast and sends nothing.
                if(phone.length() != 11) {
                    ToastUtil.showToast("请输入完整的手机号");
                    return;
                }

                IHttpRequest request = ServiceCenter.getService(IHttpRequest.class);
                request.getSmsCode(phone, new Callback<BaseRsp>() {
                    @Override
                    public void onFailure(@NonNull Call<BaseRsp> call, @NonNull Throwable t) {
                        // A transport failure is only logged, and the user sees no toast.
                        KLog.error("DSRemoveAccountFragment", "getSmsCode fail:"+t.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call<BaseRsp> call, @NonNull Response<BaseRsp> response) {
                        BaseRsp baseRsp = response.body();
                        KLog.info("DSRemoveAccountFragment", "getSmsCode response: " + baseRsp);

                        if (baseRsp != null) {
                            // errcode 0 means the code was sent; any other value shows the
                            // server's errmsg.
                            if(baseRsp.errcode == 0) {
                                ToastUtil.showToast("下发验证码成功",true);
                            }else {
                                ToastUtil.showToast(baseRsp.errmsg);
                            }
                        } else {
                            // A null body, as Retrofit gives for a non-2xx response, is only
                            // logged.
                            KLog.info("DSRemoveAccountFragment", "getSmsCode response: null");
                        }

                    }
                });
            }
        });
        view.findViewById(R.id.fig_remove_account_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent until the positive button in this dialog is pressed.
                new CustomAlertView.Builder(getActivity())
                        .setTitle2("注销账号")
                        .setMessage2("你真的需要注销账号吗？")
                        .setPositive4(R.string.confirm)
                        .setNegative5(R.string.cancel)
                        .setOnClickListener2(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Any other button sends no request.
                                if(which == DialogInterface.BUTTON_POSITIVE) {
                                    // No length check runs on this path; both fields are sent as
                                    // typed after trimming.
                                    String phone = phoneInput.getText().toString().trim();
                                    String sms = smsInput.getText().toString().trim();
                                    KLog.info("DSRemoveAccountFragment", "start unregisterAccount phone:"+phone);
                                    IHttpRequest request = ServiceCenter.getService(IHttpRequest.class);
                                    request.unregisterAccount(phone, sms, new Callback<BaseRsp>() {
                                        @Override
                                        public void onFailure(@NonNull Call<BaseRsp> call, @NonNull Throwable t) {
                                            KLog.error("DSRemoveAccountFragment", "unregisterAccount error");
                                            // A transport failure shows a generic retry toast.
                                            ToastUtil.showToast("出现异常，请稍后重试");
                                        }

                                        @Override
                                        public void onResponse(@NonNull Call<BaseRsp> call, @NonNull Response<BaseRsp> response) {
                                            BaseRsp rsp = response.body();
                                            if (rsp != null) {
                                                KLog.info("DSRemoveAccountFragment", "unregisterAccount errcode:"+rsp.errcode+" errmsg:"+rsp.errmsg);
                                                // Known codes: 0 deletes the account and logs out,
                                                // -1 and -3 get fixed messages, and any other value
                                                // shows the server's errmsg.
                                                if(rsp.errcode == 0) {
                                                    ToastUtil.showToast("成功注销账号");
                                                    ServiceCenter.getService(ILoginComponent.class).getLoginModule().logout();
                                                }else if(rsp.errcode == -1) {
                                                    ToastUtil.showToast("不可注销内部审核账号");
                                                }else if(rsp.errcode == -3) {
                                                    ToastUtil.showToast("验证码输入有误");
                                                }else {
                                                    ToastUtil.showToast(rsp.errmsg);
                                                }

                                            } else {
                                                // A null body, for example from a non-2xx response,
                                                // gets the same retry toast as a transport failure.
                                                KLog.info("DSRemoveAccountFragment", "unregisterAccount rsp==nul");
                                                ToastUtil.showToast("出现异常，请稍后重试");
                                            }

                                        }
                                    });
                                }
                            }
                        })
                        .buildAndShow();
            }
        });
    }

    public static void onRootClick(View view) {
        //拦截页面穿透事件
    }

}
