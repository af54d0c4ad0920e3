/*
 * Receives the result of a signature request, and in both outcomes runs a verify request.
 * holder.payload must be a VerifyTask array whose index 0 holds a task, and on success holder.lock
 * must be the FaceVerifyController, or the casts fail.
 */
package app.face.callback;

import android.text.TextUtils;

import app.face.verify.MultiCallback;
import app.verify.task.VerifyTask;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.util.ArrayList;

public final class SignatureCallBack implements APICallback{
    public final MultiCallback holder;
    public final ArrayList keys;
    public final boolean enabled;

    public SignatureCallBack(MultiCallback holder, ArrayList keys, boolean isVerificationChain) {
        this.holder = holder;
        this.keys = keys;
        this.enabled = isVerificationChain;
    }

    @Override
    public void onError(String errCode, String errMsg, String errType) {
        RecordService systemLog = RecordService.getInstance();

        // Empty or null error fields are logged as "NULL", and the task already built in
        // payload[0] is then executed without a signature.
        String codeOrNull = TextUtils.isEmpty(errCode) ? "NULL" : errCode;
        String msgOrNull = TextUtils.isEmpty(errMsg) ? "NULL" : errMsg;
        String tier = TextUtils.isEmpty(errType) ? "NULL" : errType;

        systemLog.recordEvent(4, 
                "getCollectionSigError", "errCode", codeOrNull,
                "errMsg", msgOrNull,
                "errType", tier
        );

        ((VerifyTask[]) holder.payload)[0].execute();
    }

    @Override
    public void onSuccess(Object result) {
        String signature = (String) result;

        FaceVerifyController session = ((FaceVerifyController) holder.lock);

        VerifyTask[] executorBox = ((VerifyTask[]) holder.payload);

        ArrayList keysGot = keys;
        boolean isVerificationChain = enabled;

        // On success the request is rebuilt with the signature, the stored keys and the chain
        // flag, written back to index 0 and executed.
        VerifyTask finalTask = session.buildVerifyRequest(false, signature, keysGot, isVerificationChain);

        executorBox[0] = finalTask;

        executorBox[0].execute();
    }
}
