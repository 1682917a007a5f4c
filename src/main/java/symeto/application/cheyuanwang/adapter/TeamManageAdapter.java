/*
 * Binds a list of team entries to swipeable list rows. Each row shows a name, a phone number and a
 * round logo loaded through the shared image loader, and sliding reveals a right-hand back view.
 * setdata(List) swaps the list and triggers a redraw. getView reuses rows through a ViewHolder
 * tag, then rebinds text, image and click handlers for the current position. Taps on the add and
 * delete views are routed by view id to the Sideslip listener, which has to be registered through
 * setSideslipListener before the user can tap either one.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.roamer.slidelistview.SlideBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.TeamEntity;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.view.RoundImageView;

public class TeamManageAdapter extends SlideBaseAdapter {
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected LayoutInflater mInflater;
	public Sideslip SideslipListener;
	/**
	 * Starts empty, so getCount returns 0 until setdata is called. setdata stores the caller's
	 * list reference, so later edits to that list appear after the next notify.
	 */
	private List<TeamEntity> list = new ArrayList<TeamEntity>();

	public TeamManageAdapter(Context context) {
		super(context);
	}

	public void setdata(List<TeamEntity> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The add and delete ids are looked up on the same view as the name, so all five ids
			// must be reachable from the view createConvertView returns.
			convertView = createConvertView(position);
			holder.name = (TextView) convertView.findViewById(R.id.team_name);
			holder.tel = (TextView) convertView.findViewById(R.id.team_telnum);
			holder.logo = (RoundImageView) convertView.findViewById(R.id.teamicon);
			holder.add = (TextView) convertView.findViewById(R.id.team_add);
			holder.delete = (TextView) convertView.findViewById(R.id.team_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 复用的行也要绑定当前位置
		holder.add.setOnClickListener(new onclickitem(position));
		holder.delete.setOnClickListener(new onclickitem(position));
		// Runs on new and reused rows alike, so every field a row shows is reset from the current
		// entry.
		setdata(holder, position);
		return convertView;
	}

	private void setdata(ViewHolder holder, int position) {
		holder.name.setText(list.get(position).getNicname());
		holder.tel.setText(list.get(position).getMobilephone());
		imageLoader.displayImage(list.get(position).getLogo(), holder.logo,
				Optionhelpler.getusericon());
		// Any non-zero getIsbind value, such as 1 or 2, hides add, so only entries with 0 offer
		// it. Both branches set visibility because a recycled row keeps whatever state its last
		// entry left.
		if (list.get(position).getIsbind() != 0) {
			holder.add.setVisibility(View.GONE);
		} else {
			holder.add.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Captures the position when the row is bound and routes by the clicked view's id: team_add
	 * calls additem, team_delete calls deleteitem, and other ids are ignored.
	 */
	public class onclickitem implements View.OnClickListener {
		public int position;

		public onclickitem(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.team_add:
				SideslipListener.additem(position);
				break;
			case R.id.team_delete:
				SideslipListener.deleteitem(position);
				break;
			}
		}

	}

	public class ViewHolder {
		public TextView name, tel;
		public RoundImageView logo;
		public TextView add, delete;
	}

	/**
	 * Implemented by the host screen; positions are indexes into the list last given to setdata.
	 */
	public interface Sideslip {
		public void deleteitem(int position);

		public void additem(int position);
	}

	public void setSideslipListener(Sideslip sideslipListener) {
		SideslipListener = sideslipListener;
	}

	@Override
	public int getFrontViewId(int position) {
		return R.layout.item_team_manage;
	}

	@Override
	public int getLeftBackViewId(int position) {
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.right_team_slide;
	}
}
