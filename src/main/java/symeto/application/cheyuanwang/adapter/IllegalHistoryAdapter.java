/*
 * Shows a swipeable list of saved entries. Each row shows the getHphm value, the engine number,
 * the classno value and the city, and a delete button sits behind the row on the right. getView
 * builds a new row through the slide library's createConvertView, or reuses a recycled one, and
 * keeps its text views in a ViewHolder. showItem then fills those views. A tap on delete is passed
 * to the Sideslip listener with the row position, so setSideslipListener must run before the first
 * tap. setdata swaps the whole list and redraws.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.roamer.slidelistview.SlideBaseAdapter;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.IllegalHistory;
import symeto.application.cheyuanwang.util.StringUtil;

public class IllegalHistoryAdapter extends SlideBaseAdapter{
    /**
     * Held by reference, not copied, so getCount and showItem read the caller's list directly; a
     * null list makes getCount throw.
     */
    private List<IllegalHistory.Illegalentity> list;
    private Context context;
    /**
     * Receives delete taps; it stays null until setSideslipListener runs, and onclickitem calls it
     * without a null check.
     */
    public Sideslip SideslipListener;

	public IllegalHistoryAdapter(List<IllegalHistory.Illegalentity> list, Context context) {
		super(context);
		this.list = list;
        this.context = context;
	}

    public void setdata(List<IllegalHistory.Illegalentity> list){
        this.list = list;
		this.notifyDataSetChanged();
    }


    public interface Sideslip{
        void deleteitem(int position);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
		if (convertView == null) {
            holder=new ViewHolder();
            // The row comes from createConvertView rather than a plain inflate, so findView can
            // reach views in both the front layout and the right back layout.
            convertView=createConvertView(position);
            findView(holder,convertView,position);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        showItem(holder,position);
        // A new listener is attached on every bind because recycled rows change position; an old
        // listener would report the wrong row.
        holder.delete.setOnClickListener(new onclickitem(position));
		return convertView;
	}

    public class ViewHolder{
        private TextView brandnum,engineno,framnum,address;
        public TextView delete;
    }
     public class onclickitem implements View.OnClickListener {
        public int position;

        public onclickitem ( int position) {
            this.position=position;

        }

        @Override
         public void onClick(View v) {
            // Only the collect_delete id is handled; any other view using this listener does
            // nothing.
            switch (v.getId()) {

                case R.id.collect_delete:
                    SideslipListener.deleteitem(position);
                    break;
            }
        }

    }

    private void showItem(ViewHolder holder,int position){
        holder.brandnum.setText(list.get(position).getHphm());
        // When judgeString rejects a value its view is set GONE, and otherwise it is set VISIBLE
        // again, because a recycled row may have been hidden by an earlier item.
        if(StringUtil.judgeString(list.get(position).getEngineno())){
            holder.engineno.setVisibility(View.VISIBLE);
            holder.engineno.setText(list.get(position).getEngineno());
        }else{
            holder.engineno.setVisibility(View.GONE);
        }
        if(StringUtil.judgeString(list.get(position).getClassno())){
            holder.framnum.setVisibility(View.VISIBLE);
            holder.framnum.setText(list.get(position).getClassno());
        }else{
            holder.framnum.setVisibility(View.GONE);
        }
        holder.address.setText(list.get(position).getCity());
    }

    private void findView(ViewHolder holder,View convertView ,int position){
        holder.brandnum=(TextView)convertView.findViewById(R.id.brandnum);
        holder.engineno=(TextView)convertView.findViewById(R.id.engineno);
        holder.framnum=(TextView)convertView.findViewById(R.id.framnum);
        holder.address=(TextView)convertView.findViewById(R.id.address);
        holder.delete=(TextView)convertView.findViewById(R.id.collect_delete);
    }

    @Override
	public int getFrontViewId(int position) {
		return R.layout.illegal_history_item;
	}

	@Override
	public int getLeftBackViewId(int position) {
		// Returning 0 gives no left back view, so rows slide only to reveal the right delete
		// layout.
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.right_delete;
	}

    public void setSideslipListener(Sideslip sideslipListener) {
        SideslipListener = sideslipListener;
    }
}
