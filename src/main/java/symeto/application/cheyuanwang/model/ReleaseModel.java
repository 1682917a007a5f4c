/*
 * Sends a car listing to the server's subcars action, either as a new entry or as an edit of an
 * existing one. getParam flattens a ReleaseCarEntity into form fields. buildPath adds the action
 * and a token keyed to the user or device and to the car id. parsModel turns the JSON reply into a
 * ResponseMessage that is kept for getResult. buildPath reads the shared FinalContent state, so it
 * reflects whoever is logged in at the moment it runs.
 */
package symeto.application.cheyuanwang.model;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import symeto.application.cheyuanwang.base.BaseMessage;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ReleaseCarEntity;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/**
 * Submits a car, either new or an edit. The mode string passed as where picks which.
 */
public class ReleaseModel extends BaseModel {

	private ReleaseCarEntity CarMessage;
	private ResponseMessage result;
	private String where;

	public ReleaseModel(ReleaseCarEntity carMessage,String where) {
		this.CarMessage = carMessage;
		this.where=where;
	}

	@Override
	public Object getParam() {
		AjaxParams param = new AjaxParams();
		// Only the exact string "edit" adds carid. A null mode or any other mode sends the form
		// without a carid field.
		if(where!=null&&where.equals("edit")){
			param.put("carid", String.valueOf(CarMessage.getCarid()));
		}
		// These values pass through String.valueOf, so a value of 12 is sent as "12".
		param.put("aid", String.valueOf(CarMessage.getAid()));
		param.put("cid", String.valueOf(CarMessage.getCid()));
		param.put("brand", String.valueOf(CarMessage.getBrand()));
		param.put("subbrand", String.valueOf(CarMessage.getSubbrand()));
		param.put("subsubbrand",String.valueOf(CarMessage.getSubsubbrand()));
		param.put("model", CarMessage.getModel()+"");
		param.put("carname", CarMessage.getCarname());
		param.put("ontime", CarMessage.getOntime());
		param.put("emission",CarMessage.getEmission());
		param.put("gas", CarMessage.getGas());
		param.put("kilometre", CarMessage.getKilometre());
		param.put("transmission", CarMessage.getTransmission());
		param.put("fuel", CarMessage.getFuel());
		param.put("color", CarMessage.getColor());//外色
		param.put("incolor", CarMessage.getIncolor());//内色
		param.put("price", CarMessage.getPrice());
		param.put("details", CarMessage.getDetails());
		param.put("details_inside", CarMessage.getDetails_inside());
		param.put("remarks", CarMessage.getRemarks());
		param.put("acccheck", CarMessage.getAcccheck());
		param.put("accdetails", CarMessage.getAccdetails());
		param.put("safcheck", CarMessage.getSafcheck()+"");
		param.put("safdetails", CarMessage.getSafdetails());
		param.put("dricheck", CarMessage.getDricheck()+"");
		param.put("dridetails", CarMessage.getDridetails());
		param.put("surcheck", CarMessage.getSurcheck()+"");
		param.put("surdetails", CarMessage.getSurdetails());
		param.put("country", CarMessage.getCountry());
		param.put("salprice", CarMessage.getSalprice());
		param.put("traprice", CarMessage.getTraprice());
		param.put("pics", CarMessage.getPics());
		param.put("pics_inside", CarMessage.getPics_inside());
		return param;
	}

	@Override
	public BaseMessage parsModel(String data) {
		System.out.println("data = " +data);
		result = getResult(data);
		return result;
	}

	@Override
	public Object getResult() {
		return result;
	}

	@Override
	public Object getPage() {
		return null;
	}

	/**
	 * This parser prints the stack trace when parsing fails, but it still returns null to
	 * parsModel.
	 */
	private ResponseMessage getResult(String data) {
		ResponseMessage rm = null;
		try {
			rm = new Gson().fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rm;
	}

	@Override
	public void buildPath() {
		path = path + "&a=subcars";
		String tok;
		// With no user logged in, FinalContent.UNIQUE_MOBILECODE takes the place of the uid. The
		// token therefore still has three '#'-joined parts, for example code#TOKEN#carid.
		if(FinalContent.userinfo!=null){
			System.out.println("carid"  + CarMessage.getCarid());
			tok = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN+"#"+CarMessage.getCarid();
		}else{
			tok = FinalContent.UNIQUE_MOBILECODE + "#" +FinalContent.TOKEN+"#"+CarMessage.getCarid();
		}
		setToken(tok);
		path = path + "&token=" + token;
	}

}
