/*
 * Binds ScoreLog records into a RecyclerView, each row showing the description, a signed score and
 * the creation time. onCreateViewHolder inflates the row, and ViewHolder looks up its three text
 * views once. onBindViewHolder then fills those views from the list entry at the bound position.
 */
package com.wellelia.irita.adapter.log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.irita.R;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.entity.ScoreLog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MyScoreAdapter extends RecyclerView.Adapter<MyScoreAdapter.ViewHolder> {
	Context context;
	public ArrayList<ScoreLog> list;
	private LayoutInflater inflater;

	public MyScoreAdapter(Context context, ArrayList<ScoreLog> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = inflater.inflate(R.layout.item_my_score, viewGroup, false);
		ViewHolder holder = new ViewHolder(v);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		ScoreLog scoreLog = list.get(i);
		viewHolder.tv_action.setText(scoreLog.getDescription());
		// compareTo returning 1 means the score is strictly positive, so only those scores get a +
		// prefix; negative scores keep their own minus sign.
		if (scoreLog.getScore() != null && scoreLog.getScore().compareTo(BigDecimal.ZERO) == 1) {
			// Scores are truncated to three places, trailing zeros are dropped and the result is
			// printed without an exponent, so 2.5000 shows as +2.5 and 1.23456 as +1.234.
			viewHolder.tv_score.setText("+" + scoreLog.getScore().setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString());
		} else if (scoreLog.getScore() != null) {
			viewHolder.tv_score.setText(scoreLog.getScore().setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString());
		} else {
			viewHolder.tv_score.setText("");
		}
		// A missing creation time clears the time text.
		if (scoreLog.getCreateTime() != null) {
			long longtime = scoreLog.getCreateTime().getTime();
			// The creation time is converted to epoch milliseconds and formatted with the pattern
			// yyyy.MM.dd HH:mm.
			viewHolder.tv_time.setText(Waiter.timestamp2StringForDate(longtime, "yyyy.MM.dd HH:mm"));
		} else {
			viewHolder.tv_time.setText("");
		}
	}


	@Override
	public int getItemCount() {
		// A null list gives no rows rather than an exception.
		return list == null ? 0 : list.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		TextView tv_action;
		TextView tv_time;
		TextView tv_score;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_action = (TextView) itemView.findViewById(R.id.tv_action);
			tv_time = (TextView) itemView.findViewById(R.id.tv_time);
			tv_score = (TextView) itemView.findViewById(R.id.tv_score);
		}
	}
}
