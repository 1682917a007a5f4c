/*
 * Uploads one picture string as the pic form field to the modifylogo action. The JSON reply is
 * parsed into an UpPicEntity, which getResult returns once parsModel has run. No length check is
 * made, so whatever string is given gets sent.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.UpPicEntity;

public class UploadIconModel extends BaseModel {
    private UpPicEntity result;
    private String iconinfo;

    public UploadIconModel(String iconinfo) {
        this.iconinfo = iconinfo;
    }

    @Override
    public Object getParam() {
        AjaxParams params = new AjaxParams();
        params.put("pic", iconinfo);
        return params;
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public Object getPage() {
        return null;
    }

    @Override
    public BaseMessage parsModel(String data) {
        result = getMessage(data);
        return result;
    }

    public UpPicEntity getMessage(String data) {
        UpPicEntity item = null;
        // Gson errors are swallowed, so a reply it cannot read gives null.
        try {
            item = new Gson().fromJson(data, UpPicEntity.class);
        } catch (Exception e) {
        }
        return item;
    }

    @Override
    public void buildPath() {
        path += "&a=modifylogo";
        path += "&token=" + token;
    }
}
