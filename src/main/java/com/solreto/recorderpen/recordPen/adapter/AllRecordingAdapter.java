/*
 * Shows RecordMessage items in a RecyclerView, one RecordingHolderView per item, and offers update
 * methods that find on-screen holders by client id and change them directly. Only
 * updateRecordStatus also writes the new state into the stored model and asks for a rebind, so its
 * change survives recycling. The other updates change only the holder, and a later rebind shows
 * whatever the model holds. Every update method reads recyclerView, which only the three-argument
 * constructor sets. playRecordById and updateUploadProgress also cast its layout manager to
 * WrapContentLinearLayoutManager.
 */
package com.solreto.recorderpen.recordPen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.common.WrapContentLinearLayoutManager;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import java.util.ArrayList;
import java.util.List;

public class AllRecordingAdapter
  extends RecyclerView.Adapter<RecordingHolderView>
{
  /**
   * Used only by the update methods to look up live holders; the two-argument constructor leaves
   * it null.
   */
  public RecyclerView recyclerView;
  public List<RecordMessage> records;
  /**
   * Only stored and returned here; binding does not read it.
   */
  public boolean editMode;
  
  public AllRecordingAdapter(Context context, List<RecordMessage> records)
  {
    this.records = records;
  }
  public AllRecordingAdapter(Context context, List<RecordMessage> records, RecyclerView recyclerView) {
    this.records = records;
    this.recyclerView = recyclerView;
  }

  public List<RecordMessage> getRecords() {
    return records;
  }
  
  public boolean isEditMode() {
    return editMode;
  }

  @Override
  public void onBindViewHolder(RecordingHolderView holder, int position) {
    holder.bind(records.get(position));
  }

  @Override
  public RecordingHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
    View currentView = View.inflate(parent.getContext(), R.layout.item_recording_list, null);
    return new RecordingHolderView(currentView);
  }
  
  @Override
  public int getItemCount()
  {
    // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
    return records != null ? records.size() : 0;
  }
  
  /**
   * The caller's list reference becomes the adapter's list, and every row is redrawn.
   */
  public void setRecords(List<RecordMessage> records) {
    if (this.records == null) {
      this.records = new ArrayList();
    }
    this.records = records;
    notifyDataSetChanged();
  }
  
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  /**
   * 更新 cliendId 对应的所有 holder 的总大小
   */
  public void updateRecordProgress(String cliendId, long progress) {
    // Scans every adapter position, not just the visible range. findViewHolderForAdapterPosition
    // gives null for rows that are not laid out, and null fails the instanceof test, so those rows
    // are skipped.
    int firstItemPostion = 0;
    int lastItemPosition = getItemCount();
    if (lastItemPosition <= 0) return;
    // Does not return on a match, so every laid-out holder with this client id gets the new total
    // size.
    for (int i = firstItemPostion; i < lastItemPosition; i++) {
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
      if (holder instanceof RecordingHolderView) {
        RecordingHolderView recordingHolderView = (RecordingHolderView) holder;
        if (recordingHolderView == null)  continue;
        if (TextUtils.equals(cliendId, recordingHolderView.getMessage().getCliendId())) {
          recordingHolderView.updateTotalSize(progress);
        }
      }
    }
  }
  
  //根据 cliendId，更新可见区域内对应的 holder
  public void playRecordById(String cliendId) {
    LinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
    // Only the visible range is searched. For example, with rows 2 to 5 on screen, positions 2, 3,
    // 4 and 5 are checked.
    int firstItemPostion = layoutManager.findFirstVisibleItemPosition();
    int lastItemPosition = layoutManager.findLastVisibleItemPosition();

    if (getItemCount() <= 0) return;
    for (int i = firstItemPostion; i <= lastItemPosition; i++) {
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
      if (holder instanceof RecordingHolderView) {
        RecordingHolderView recordingHolderView = (RecordingHolderView) holder;
        if (recordingHolderView == null) continue;
        RecordMessage recordMessage = recordingHolderView.getMessage();
        if (recordMessage != null) {
          if (TextUtils.equals(recordMessage.getCliendId(), cliendId)) {
            recordingHolderView.hideNewBadge();
            // Stops at the first visible match, so any later duplicates of the same id keep their
            // badge.
            return;
          }
        }
      }
    }
  }
  /**
   * 更新可见区域内正在录音的 holder 的录音时长
   */
  public void updateUploadProgress(long recordingTime) {
    LinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
    int firstItemPostion = layoutManager.findFirstVisibleItemPosition();
    int lastItemPosition = layoutManager.findLastVisibleItemPosition();

    if (getItemCount() <= 0) return;
    for (int i = firstItemPostion; i <= lastItemPosition; i++) {
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
      if (holder instanceof RecordingHolderView) {
        RecordingHolderView holderView = (RecordingHolderView) holder;
        if (holderView != null) {
          RecordMessage recordMessage = holderView.getMessage();
          // Elapsed time is shown only while RecordPenService reports recording and the message
          // state is 4. Only the first such visible holder is updated.
          if (recordMessage != null && RecordPenService.recording &&
          recordMessage.getState() == 4) {
            holderView.showElapsedTime(recordingTime);
            return;
          }
        }
      }
    }
  }

  /**
   * 更新录音状态
   */
  public void updateRecordStatus(String cliendId, int state) {
    int count = getItemCount();
    if (count <= 0) return;
    if (records != null && records.size() > 0) {
      for (int i = 0; i < records.size(); i++) {
        RecordMessage recordMessage = records.get(i);
        if (recordMessage != null && TextUtils.equals(recordMessage.getCliendId(), cliendId)) {
          // The stored state is mapped: 3 is stored as 1, and any other value is stored as 0. For
          // example, updateRecordStatus(id, 3) leaves the model at state 1.
          if (state == 3) {
            recordMessage.setState(1);
          } else {
            recordMessage.setState(0);
          }
          // The rebind request makes the mapped model state show even after the row is recycled.
          // break limits the change to the first item with this id.
          notifyItemChanged(i);
          break;
        }
      }
    }
    // The raw, unmapped state is then applied to the first laid-out holder with the same id,
    // searching all positions.
    for (int i = 0; i < count; i++) {
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
      if (holder instanceof RecordingHolderView) {
        RecordingHolderView recordingHolderView = (RecordingHolderView) holder;
        if (recordingHolderView == null)  continue;
        if (TextUtils.equals(cliendId, recordingHolderView.getMessage().getCliendId())) {
          recordingHolderView.applyState(state);
          return;
        }
      }
    }
  }
  /**
   * 更新其他状态
   */
  public void updateHolderStatus(String cliendId, int state) {
    // Forwards state to the matching holder's updateProgress without touching the model.
    int count = getItemCount();
    if (count <= 0) return;
    for (int i = 0; i < count; i++) {
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
      if (holder instanceof RecordingHolderView) {
        RecordingHolderView recordingHolderView = (RecordingHolderView) holder;
        if (recordingHolderView == null) continue;
        RecordMessage recordMessage = recordingHolderView.getMessage();
        if (recordMessage != null) {
          if (TextUtils.equals(recordMessage.getCliendId(), cliendId)) {
            recordingHolderView.updateProgress(state);
            return;
          }
        }
      }
    }
  }

}
