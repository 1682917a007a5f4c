/*
 * Submits profile changes for the logged-in user. getParam posts only the MyMessage fields that
 * are set, and buildPath adds the action with a uid-based token. parsModel parses the server's
 * ResponseMessage, which getResult returns.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.MyMessage;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/**
 * @Description: 修改我的资料
 */

public class ChangeMyMessageModel extends BaseModel {
	private ResponseMessage result;
	private MyMessage remsg;

	public ChangeMyMessageModel(MyMessage remsg) {
		this.remsg = remsg;
	}

	@Override
	public Object getParam() {
		AjaxParams params = new AjaxParams();
		// Requires FinalContent.userinfo to be non-null; the uid is sent on every call.
		params.put("uid", FinalContent.userinfo.getUid());
		// A null field is left out of the request entirely rather than sent empty.
		if (remsg.getLogo() != null) {
			params.put("logo", remsg.getLogo());
		}
		if (remsg.getPics() != null) {
			System.out.println("res" + remsg.getPics());
			params.put("pics", remsg.getPics());
		}
		if (remsg.getNicname() != null) {
			params.put("nicname", remsg.getNicname());
		}
		if (remsg.getSpecialsill() != null) {
			params.put("speciality", remsg.getSpecialsill());
		}
		// aid gates all three ids together: cid and rid are sent with it even if they are null,
		// and neither is sent without it.
		if(remsg.getAid()!=null){
			params.put("aid",  remsg.getAid());
			params.put("cid",  remsg.getCid());
			params.put("rid",  remsg.getRid());
		}
		if(remsg.getCarshop()!=null){
			// The shop value is posted under the key "dealerid".
			params.put("dealerid",  remsg.getCarshop());
		}
		if(remsg.getCarfrom()!=null){
			params.put("carfrom",  remsg.getCarfrom());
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
		System.out.println("data" + data);
		result = getMessage(data);
		return result;
	}

	public ResponseMessage getMessage(String data) {
		ResponseMessage model = null;
		// Parse failures are swallowed and return null.
		try {
			model = new Gson().fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
		}
		return model;
	}

	@Override
	public void buildPath() {
		path = path + "&a=upinfo";

		// The token is uid#TOKEN with no item id appended.
		String newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN;
		setToken(newToken);
		path = path + "&token=" + token;

	}

}
