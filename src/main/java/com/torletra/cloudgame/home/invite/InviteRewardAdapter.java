/*
 * A RecyclerView adapter that lists invite rewards from a caller-set items list. Each row shows
 * the invited uid and a reward cell. The cell's text, colour, enabled state and underline come
 * from the state that getItemType derives from the entity's two status fields. A click on the
 * reward cell passes the entity id, as a string, to the caller-set listener.
 */
package com.torletra.cloudgame.home.invite;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torletra.applibrary.http.entity.QueryInviteRewardEntity;
import com.torletra.cloudgame.home.R;
import com.dornezo.mtp.utils.TimeUtil;

import java.util.ArrayList;

public class InviteRewardAdapter extends RecyclerView.Adapter<InviteRewardAdapter.InviteRewardHolder> {

    /**
     * The caller sets this list directly, and getItemCount treats null as empty.
     */
    public ArrayList<QueryInviteRewardEntity> items;

    /**
     * This must be set before a reward cell is clicked, because onClick calls it without a null
     * check.
     */
    public OnReceiveOnClickListener listener;

    public InviteRewardAdapter() {
    }

    @NonNull
    @Override
    public InviteRewardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InviteRewardHolder(LayoutInflater.from(parent.getContext())
                                              .inflate(R.layout.ds_invite_reward_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InviteRewardHolder holder, int position) {
        QueryInviteRewardEntity inviteRewardEntity = items.get(position);
        String name = "用户" + inviteRewardEntity.uid;
        final String inviteId = inviteRewardEntity.id + "";

        holder.nameView.setText(name);
        // getItemType is separate from getItemViewType, so every row shares one view type; because
        // holders are recycled, each branch below resets the enabled state, colour and underline
        // itself.
        int itemType = getItemType(position);
        switch (itemType){
            case InviteRewardViewType.TYPE_RECEIVED:
                // edit_ts is in seconds, and multiplying by 1000L makes the product a long, so a
                // value such as 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow.
                holder.rewardView.setText(TimeUtil.formatTime(inviteRewardEntity.edit_ts*1000L,
                                                       TimeUtil.DATE_FORMAT));
                holder.rewardView.setEnabled(false);
                holder.rewardView.setTextColor(Color.parseColor("#A3A3A3"));
                // Clears only the underline bit, which a recycled row may still carry from the
                // can-receive state.
                holder.rewardView.getPaint().setFlags(holder.rewardView.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                break;
            case InviteRewardViewType.TYPE_CANNOT_RECEIVED:
                holder.rewardView.setText(R.string.ds_join_invite_state_unfinish);
                holder.rewardView.setEnabled(false);
                holder.rewardView.setTextColor(Color.parseColor("#A3A3A3"));
                holder.rewardView.getPaint().setFlags(holder.rewardView.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                break;
            case InviteRewardViewType.TYPE_CAN_RECEIVED:
                holder.rewardView.setText(R.string.ds_join_invite_state_can_receive);
                holder.rewardView.setEnabled(true);
                holder.rewardView.setTextColor(Color.parseColor("#FF8A3B"));
                // Adds the underline bit while keeping any other flags set earlier.
                holder.rewardView.getPaint().setFlags(holder.rewardView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                break;


        }

        // The listener is set on every row, but disabled cells don't deliver touch clicks, so taps
        // reach it only in the can-receive state.
        holder.rewardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReceive(inviteId);
            }
        });
    }

    /**
     * Any nonzero invert_status counts as finished; for example, invert_status 1 with
     * invert_reward_status 0 gives TYPE_CAN_RECEIVED, and any nonzero reward status gives
     * TYPE_RECEIVED.
     */
    public final int getItemType(int position) {
        QueryInviteRewardEntity inviteRewardEntity = items.get(position);
        //        0表未完成 1表已完成但未领取 2表已完成已领取
        int inviteType;
        if(inviteRewardEntity.invert_status==0){
            inviteType=InviteRewardViewType.TYPE_CANNOT_RECEIVED;
        }else{
            if(inviteRewardEntity.invert_reward_status==0){
                inviteType=InviteRewardViewType.TYPE_CAN_RECEIVED;
            }else{
                inviteType=InviteRewardViewType.TYPE_RECEIVED;
            }
        }
        return inviteType;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class InviteRewardHolder extends RecyclerView.ViewHolder {

        public TextView nameView, rewardView;

        public InviteRewardHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.invite_name_tv);
            rewardView = itemView.findViewById(R.id.invite_reward_tv);
        }
    }

    /**
     * These are the values getItemType returns; the switch in onBindViewHolder covers all three,
     * so it needs no default.
     */
    interface InviteRewardViewType {

        /** 不可领取 */
        int TYPE_CANNOT_RECEIVED = 0;

        /** 可领取 */
        int TYPE_CAN_RECEIVED = 1;

        /** 已领取 */
        int TYPE_RECEIVED = 2;

    }

    public interface OnReceiveOnClickListener {
        void onReceive(String inviteId);
    }


}
