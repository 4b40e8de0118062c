/*
 * Abstract sink for engine feedback: subclasses implement the four protected hooks and callers use
 * the public synchronized wrappers, so calls on one instance from several threads run one at a
 * time.
 */
package zaltevia.JECEngine;

public abstract class JECCallBack {
    protected  abstract boolean CallBackProgressEvent(int progress);
    protected  abstract boolean CallBackLogEvent(String Message);
    protected abstract void InfoBoxEvent(String Message);
    protected abstract void DoneEvent();
    
    public synchronized boolean setProgress(int status){
        return CallBackProgressEvent(status);
    }
    public synchronized boolean addMessage(String Message){
        return CallBackLogEvent(Message);
    }
    public synchronized void setInfoBox(String Message){
        InfoBoxEvent(Message);
    }
    public synchronized void Done(){
        DoneEvent();
    }
    
}
