/*
 * Holds the block statistics LiveData that BlockStatListActivity creates, hands to
 * BlockStatCallback and observes.
 */
package com.quadetec.devvanisanskrit.statistics.block_list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quadetec.devvanisanskrit.Resources.BlocksModel;

import java.util.List;

public class BlockStatViewModel extends ViewModel {

    public MutableLiveData<List<BlocksModel>> blockStats;
}
