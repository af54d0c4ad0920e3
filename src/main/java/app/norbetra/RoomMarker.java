package app.norbetra;

// 类型标记
public interface RoomMarker {

}
