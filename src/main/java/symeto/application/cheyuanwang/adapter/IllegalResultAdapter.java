/*
 * Shows each lookup result as a list row with its info text, place, handled state and date.
 * getView inflates illegal_result_item for each new row. findView caches the four text views and
 * stores the holder as the row's tag. showItem then fills those views on every bind. changedata
 * replaces the list and redraws; until it is called the list is empty.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.IllegalResultEntity;

public class IllegalResultAdapter extends BaseAdapter{
    /**
     * Starts empty, so getCount returns 0 before changedata supplies data.
     */
    private List<IllegalResultEntity.IllegalResult> historys = new ArrayList<IllegalResultEntity.IllegalResult>();
    private Context context;

    public IllegalResultAdapter(Context context){
        this.context = context;
    }

    /**
     * Keeps the caller's list reference; passing null makes getCount throw on the next layout.
     */
    public void changedata(List<IllegalResultEntity.IllegalResult> historys){
        this.historys = historys;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return historys.size();
    }

    @Override
    public Object getItem(int position) {
        return historys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.illegal_result_item, null);
            findView(holder,convertView);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        showItem(holder,position);
        return convertView;
    }

    public class ViewHolder{
        private TextView reasout,where,condition,time;
    }

    private void findView(ViewHolder holder ,View convertView){
        holder.reasout=(TextView)convertView.findViewById(R.id.illegalreason);
        holder.where=(TextView)convertView.findViewById(R.id.illegalwhere);
        holder.condition=(TextView)convertView.findViewById(R.id.illegalcondition);
        holder.time=(TextView)convertView.findViewById(R.id.illegaltime);
        // The tag is set here and not in getView; the else branch in getView depends on it when a
        // row is recycled.
        convertView.setTag(holder);
    }

    private void showItem(ViewHolder holder,int position){
        holder.reasout.setText(historys.get(position).getInfo());
        holder.where.setText(historys.get(position).getOccur_area());
        // Only the exact string "N" shows 未处理 and any other status shows 已处理; a null status throws
        // NullPointerException.
        if(historys.get(position).getStatus().equals("N")){
            holder.condition.setText("未处理");
        }else{
            holder.condition.setText("已处理");
        }

        // Keeps only the first ten characters, so a 19-character timestamp is cut to 10; a string
        // shorter than 10 throws StringIndexOutOfBoundsException.
        holder.time.setText(historys.get(position).getOccur_date().substring(0,10));
    }

}
