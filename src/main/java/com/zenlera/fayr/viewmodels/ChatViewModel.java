/*
 * Keeps two lazily created boolean flags for a chat screen: whether the socket connection should
 * run, and the block state. Both setters use setValue, so they must be called on the main thread,
 * and observers are notified synchronously.
 */
package com.zenlera.fayr.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ChatViewModel extends ViewModel {

    private MutableLiveData<Boolean> runSocketIO;
    private MutableLiveData<Boolean> blockUnBlock;

    public MutableLiveData<Boolean> getRunSocketIO() {
        if(runSocketIO==null){
            runSocketIO = new MutableLiveData<Boolean>();
        }
        return runSocketIO;
    }

    public void setRunSocketIO(Boolean runSocketIO) {
        if(this.runSocketIO == null){
            this.runSocketIO = new MutableLiveData<>();
        }
        this.runSocketIO.setValue(runSocketIO);
    }

    public MutableLiveData<Boolean> getBlockUnBlock() {
        if(blockUnBlock==null){
            blockUnBlock = new MutableLiveData<>();
        }
        return blockUnBlock;
    }

    public void setBlockUnBlock(boolean block) {
        if(blockUnBlock==null){
            blockUnBlock = new MutableLiveData<>();
        }
        this.blockUnBlock.setValue(block);
    }
}
