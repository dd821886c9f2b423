/*
 * Flat record of up to thirteen frame timestamps that writeDelayData fills from a key-to-time map
 * through setValue and serializes with Gson. The trailing field comments give the map key for each
 * field. Fields start at 0, so keys missing from the map appear as 0 in the JSON output.
 */
package com.selranor.decode.api.statistics;

public class ExcelData {
    private long capture=0;//1
    private long eProcess=0;//2
    private long eEncode=0;//3
    private long JStart=0;//4
    private long sUdp=0;//5
    private long RevData=0;//6
    private long sDecode=0;//7
    private long eDecode=0;//8
    private long JVMStart=0;//9
    private long sRender=0;//10
    private long eRender=0;//11
    private long FrameType=0;//12
    private long FrameSize=0;//13

    public long getCapture() {
        return capture;
    }

    public long getFrameSize() {
        return FrameSize;
    }

    public long getFrameType() {
        return FrameType;
    }

    public long getJStart() {
        return JStart;
    }

    public long getJVMStart() {
        return JVMStart;
    }

    public long getRevData() {
        return RevData;
    }

    public long geteDecode() {
        return eDecode;
    }

    public long geteEncode() {
        return eEncode;
    }

    public long geteProcess() {
        return eProcess;
    }

    public long geteRender() {
        return eRender;
    }

    public long getsDecode() {
        return sDecode;
    }

    public long getsRender() {
        return sRender;
    }

    public long getsUdp() {
        return sUdp;
    }

    public void setCapture(long capture) {
        this.capture = capture;
    }

    public void setFrameSize(long frameSize) {
        FrameSize = frameSize;
    }

    public void setFrameType(long frameType) {
        FrameType = frameType;
    }

    public void setJStart(long JStart) {
        this.JStart = JStart;
    }

    public void setJVMStart(long JVMStart) {
        this.JVMStart = JVMStart;
    }

    public void setRevData(long revData) {
        RevData = revData;
    }

   /**
    * Keys 1 to 13 go to the fields shown; any other key is ignored. Negative times are stored as
    * their absolute value, and the index is cast to int before matching.
    */
   public void setValue(long index,long time){
        if(time<0){
            time=Math.abs(time);
        }
       switch ((int)index){
           case 1://capture
               setCapture(time);
               break;
           case 2://eProcess
               seteProcess(time);
               break;
           case 3://eEncode
               seteEncode(time);
               break;
           case 4://JStart
               setJStart(time);
               break;
           case 5://sUdp
               setsUdp(time);
               break;
           case 6://RevData
               setRevData(time);
               break;
           case 7://sDecode
               setsDecode(time);
               break;
           case 8://eDecode
               seteDecode(time);
               break;
           case 9://JVMStart
               setJVMStart(time);
               break;
           case 10://sRender
               setsRender(time);
               break;
           case 11://eRender
               seteRender(time);
               break;
           case 12://FrameType
               setFrameType(time);
               break;
           case 13://FrameSize
               setFrameSize(time);
               break;
       }
   }

    public void seteDecode(long eDecode) {
        this.eDecode = eDecode;
    }

    public void seteEncode(long eEncode) {
        this.eEncode = eEncode;
    }

    public void seteProcess(long eProcess) {
        this.eProcess = eProcess;
    }

    public void seteRender(long eRender) {
        this.eRender = eRender;
    }

    public void setsDecode(long sDecode) {
        this.sDecode = sDecode;
    }

    public void setsRender(long sRender) {
        this.sRender = sRender;
    }

    public void setsUdp(long sUdp) {
        this.sUdp = sUdp;
    }
}
