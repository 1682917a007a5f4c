/*
 * Static helpers that open single-choice dialogs and write the chosen entry into a TextView, and
 * in some cases into an entity as well. Most option lists come from
 * FinalContent.optionlistmessage: the names are copied into an array for display, and the click
 * handler reads the same list again by index, so that list must not change while a dialog is open.
 * Fixed two- or three-item arrays serve the payment, emission and car-source pickers. Each dialog
 * closes itself on a click; dismissing it any other way leaves the TextView unchanged.
 */
package symeto.application.cheyuanwang.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

import symeto.application.cheyuanwang.entity.MyMessage;
import symeto.application.cheyuanwang.entity.ReleaseCarEntity;
import symeto.application.cheyuanwang.entity.UrgentEntity;

public class DialogTools {

	public static void showcolordialog(final TextView text,
			final Context context) {
		// Stays null when the colour list is missing; the dialog is then built with no item array.
		String[] color = null;
		if (FinalContent.optionlistmessage.getColor() != null) {
			// The array length is taken from the list size, so the item count matches the list.
			color = new String[FinalContent.optionlistmessage.getColor().size()];
			for (int i = 0; i < FinalContent.optionlistmessage.getColor()
					.size(); i++) {
				color[i] = FinalContent.optionlistmessage.getColor().get(i)
						.getName();
			}
		}
		// Index 0 is only shown as checked; the TextView changes only when an item is clicked.
		AlertDialog mdialog = new AlertDialog.Builder(context)
				.setTitle("请选择车辆的颜色")
				.setSingleChoiceItems(color, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// which is the position in the displayed array, and it matches the
								// list index because the array was filled in the same order.
								text.setText(FinalContent.optionlistmessage
										.getColor().get(which).getName());
								dialog.dismiss();
							}
						}).create();
		// Nothing here waits for the choice, so callers see the result only through the TextView.
		mdialog.show();
	}

	public static void showincolordialog(final TextView text,
			final Context context) {
		String[] color = null;
		// Same flow as the exterior colour picker but reads the interior colour list; the title
		// text is identical for both.
		if (FinalContent.optionlistmessage.getInsidecolor() != null) {
			color = new String[FinalContent.optionlistmessage.getInsidecolor()
					.size()];
			for (int i = 0; i < FinalContent.optionlistmessage
					.getInsidecolor().size(); i++) {
				color[i] = FinalContent.optionlistmessage.getInsidecolor()
						.get(i).getName();
			}
		}
		AlertDialog mdialog = new AlertDialog.Builder(context)
				.setTitle("请选择车辆的颜色")
				.setSingleChoiceItems(color, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								text.setText(FinalContent.optionlistmessage
										.getInsidecolor().get(which).getName());
								dialog.dismiss();
							}
						}).create();
		mdialog.show();

	}

	/**
	 * Shows a custom date picker whose result is written into tv as year-month text.
	 */
	public static void setDateDialogShow(final TextView tv, Context context) {
		Calendar c = Calendar.getInstance();

		// Starts the picker at today's year, month and day from the default Calendar.
		Dialog mdialog = new CustomerDatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {
						// Writes only the year and month; the picker's month is zero-based, so
						// month index 0 shows as 1.
						tv.setText(year + "-" + (monthOfYear + 1));
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DATE));
		mdialog.setTitle("设置时间");
		mdialog.show();
		DateUtil.preparedb(mdialog);
	}

	public static void setgas(final TextView text, final Context context) {
		String[] gas = null;
		// Fills the choices from the gas list; the chosen name is written only to the TextView,
		// and no id is kept.
		if (FinalContent.optionlistmessage.getGas() != null) {
			gas = new String[FinalContent.optionlistmessage.getGas().size()];
			for (int i = 0; i < FinalContent.optionlistmessage.getGas()
					.size(); i++) {
				gas[i] = FinalContent.optionlistmessage.getGas().get(i)
						.getName();
			}
		}
		AlertDialog mdialog = new AlertDialog.Builder(context)
				.setTitle("请选择车辆的排量级别")
				.setSingleChoiceItems(gas, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Reads getGas() again at click time instead of using the gas
								// array.
								text.setText(FinalContent.optionlistmessage
										.getGas().get(which).getName());
								dialog.dismiss();
							}
						}).create();
		mdialog.show();
	}

	public static void setTransmission(final TextView text,
			final Context context) {
		String[] tran = null;
		// Transmission names follow the same copy-then-read-by-index pattern; the id is not stored
		// anywhere.
		if (FinalContent.optionlistmessage.getTransmission() != null) {
			tran = new String[FinalContent.optionlistmessage.getTransmission()
					.size()];
			for (int i = 0; i < FinalContent.optionlistmessage
					.getTransmission().size(); i++) {
				tran[i] = FinalContent.optionlistmessage.getTransmission()
						.get(i).getName();
			}
		}
		AlertDialog mdialog = new AlertDialog.Builder(context)
				.setTitle("请选择车辆的变速箱")
				.setSingleChoiceItems(tran, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								text.setText(FinalContent.optionlistmessage
										.getTransmission().get(which).getName());
								dialog.dismiss();
							}
						}).create();
		mdialog.show();
	}

	/**
	 * 选择车辆级别
	 * 
	 * @param text
	 * @param context
	 */
	public static void setmodel(final TextView text, final Context context,
			final ReleaseCarEntity releasecarentity) {
		// Starts as null and is filled only when the model list exists.
		String[] model = null;
		if (FinalContent.optionlistmessage.getModel() != null) {
			model = new String[FinalContent.optionlistmessage.getModel().size()];
			for (int i = 0; i < FinalContent.optionlistmessage.getModel()
					.size(); i++) {
				model[i] = FinalContent.optionlistmessage.getModel().get(i)
						.getName();
			}
		}
		AlertDialog mdialog = new AlertDialog.Builder(context)
				.setTitle("请选择车辆级别")
				.setSingleChoiceItems(model, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								text.setText(FinalContent.optionlistmessage
										.getModel().get(which).getName());
								// Stores the list entry's id, not its name, in the entity, so the
								// entity and the TextView hold two forms of the same choice.
								releasecarentity
										.setModel(FinalContent.optionlistmessage
												.getModel().get(which).getId());
								dialog.dismiss();
							}
						}).create();
		mdialog.show();
	}

	/**
	 * 选择燃油类型
	 * 
	 * @param text
	 * @param context
	 */
	public static void setfueltype(final TextView text, final Context context) {
		String[] fueltype = null;
		// Fuel names; a click writes only the display name.
		if (FinalContent.optionlistmessage.getFuel() != null) {
			fueltype = new String[FinalContent.optionlistmessage.getFuel()
					.size()];
			for (int i = 0; i < FinalContent.optionlistmessage.getFuel()
					.size(); i++) {
				fueltype[i] = FinalContent.optionlistmessage.getFuel()
						.get(i).getName();
			}
		}
		AlertDialog mdialog = new AlertDialog.Builder(context)
				.setTitle("请选择燃油类型")
				.setSingleChoiceItems(fueltype, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								text.setText(FinalContent.optionlistmessage
										.getFuel().get(which).getName());
								dialog.dismiss();
							}
						}).create();
		mdialog.show();
	}

	/**
	 * 设置排放标准
	 * 
	 * @param text
	 * @param context
	 */
	public static void setgasstander(final TextView text, final Context context) {
		String[] gasstander = null;
		// Emission standards here come from the option list, unlike setXianqian, which uses a
		// fixed three-item array.
		if (FinalContent.optionlistmessage.getEmission() != null) {
			gasstander = new String[FinalContent.optionlistmessage
					.getEmission().size()];
			for (int i = 0; i < FinalContent.optionlistmessage.getEmission()
					.size(); i++) {
				gasstander[i] = FinalContent.optionlistmessage.getEmission()
						.get(i).getName();
			}
		}
		AlertDialog mdialog = new AlertDialog.Builder(context)
				.setTitle("请选择排放标准")
				.setSingleChoiceItems(gasstander, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								text.setText(FinalContent.optionlistmessage
										.getEmission().get(which).getName());
								dialog.dismiss();
							}
						}).create();
		mdialog.show();
	}

	/**
	 * 设置国别
	 * 
	 * @param text
	 * @param context
	 */
	public static void setcountry(final TextView text, final Context context) {
		String[] country = null;
		// Country names, copied and then read back by index like the other list pickers.
		if (FinalContent.optionlistmessage.getCountry() != null) {
			country = new String[FinalContent.optionlistmessage.getCountry()
					.size()];
			for (int i = 0; i < FinalContent.optionlistmessage.getCountry()
					.size(); i++) {
				country[i] = FinalContent.optionlistmessage.getCountry()
						.get(i).getName();
			}
		}
		AlertDialog mdialog = new AlertDialog.Builder(context)
				.setTitle("请选择车辆的国别")
				.setSingleChoiceItems(country, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								text.setText(FinalContent.optionlistmessage
										.getCountry().get(which).getName());
								dialog.dismiss();
							}
						}).create();
		mdialog.show();
	}

	/**
	 * 选择支付方式
	 * 
	 * @param text
	 * @param context
	 */
	public static void setpaymethod(final TextView text, final Context context,
			final UrgentEntity urgentMessage) {
		// The array order defines the stored code: the first item saves payment "1" and the second
		// saves "2".
		final String[] method = new String[] { "完成后付你", "完成后付我" };
		AlertDialog mdialog = new AlertDialog.Builder(context)
				.setTitle("请选择支付方式")
				.setSingleChoiceItems(method, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								text.setText(method[which]);
								// which + 1 turns the zero-based position into that 1-based code;
								// for example, clicking the second option (which = 1) stores "2".
								urgentMessage.setPayment(String.valueOf(which + 1));
								dialog.dismiss();
							}
						}).create();
		mdialog.show();
	}

	public static void setXianqian(final TextView text, final Context context) {
		// Fixed labels; the click writes only the label and stores no code.
		final String[] xianqian = new String[] { "国5", "国4", "国3" };
		AlertDialog mdialog = new AlertDialog.Builder(context)
				.setTitle("请选择车辆的排放标准")
				.setSingleChoiceItems(xianqian, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								text.setText(xianqian[which]);
								dialog.dismiss();
							}
						}).create();
		mdialog.show();
	}
	
	/*
	 * 我的车源
	 * 添加车源 选择车源
	 */
	public static void setCarResourse(final TextView text, final Context context,final MyMessage mymessage){
		// The position order defines the carfrom code: importing saves "1" and adding one's own
		// car saves "2".
		final String[] xianqian = new String[] { "导入车商车源", "自己添加车源" }; 
		AlertDialog mdialog = new AlertDialog.Builder(context)
				.setTitle("请选择车源来源")
				.setSingleChoiceItems(xianqian, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								text.setText(xianqian[which]);
								// Same which + 1 mapping as setpaymethod, stored as a string on
								// the MyMessage object.
								mymessage.setCarfrom(String.valueOf(which + 1));
								dialog.dismiss();
							}
						}).create();
		mdialog.show();
	}

}
