/*
 * Uploads a batch of pictures to the modifypic action and parses the reply into an UpPicEntity.
 * Each accepted list entry goes into its own numbered pic field, and the token is taken from the
 * base class without being set here.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.UpPicEntity;

public class UploadDayPicModel extends BaseModel {
    private UpPicEntity result;
    private List<String> iconinfo;

    public UploadDayPicModel(List<String> iconinfo) {
        this.iconinfo = iconinfo;
    }

    @Override
    public Object getParam() {
        AjaxParams params = new AjaxParams();
        // Entries of 100 characters or fewer are skipped, but the numbering keeps the list
        // position. For entries of 500, 10 and 800 characters, the form holds pic1 and pic3 only.
        // The list and every entry in it must be non-null.
        for (int i=0;i<iconinfo.size();i++){
            if (iconinfo.get(i).length()>100)
            params.put("pic"+(i+1), iconinfo.get(i));
        }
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
        try {
            item = new Gson().fromJson(data, UpPicEntity.class);
        } catch (Exception e) {
        }
        return item;
    }

    @Override
    public void buildPath() {
        path += "&a=modifypic";
        path += "&token=" + token;
    }
}
