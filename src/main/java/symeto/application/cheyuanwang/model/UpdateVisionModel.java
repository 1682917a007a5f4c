/*
 * Asks the server for version information. buildPath adds the updateversion action and the
 * inherited token, and no form fields are sent. parsModel turns the JSON reply into a VisionData,
 * which is kept for getResult.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.VisionData;

public class UpdateVisionModel extends BaseModel {
    private VisionData visionData;

    public UpdateVisionModel() {
    }

    @Override
    public Object getParam() {
        return null;
    }

    @Override
    public BaseMessage parsModel(String data) {
        visionData = getVisionBean(data);
        return visionData;
    }

    /**
     * A parse failure prints its stack trace and leaves the stored result null.
     */
    private VisionData getVisionBean(String data) {
        VisionData item = null;
        try {
            item =  new Gson().fromJson(data, VisionData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public Object getResult() {
        return visionData;
    }

    @Override
    public Object getPage() {
        return null;
    }

    @Override
    public void buildPath() {
        path += "&a=updateversion";
        // This model never calls setToken, so it uses whatever token the base class already holds.
        path += "&token=" + token;
    }
}
