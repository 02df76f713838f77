/*
 * Plain EventBus message in which an int type tells subscribers which of the optional payloads is
 * filled.
 */
package app.travel.main.event;

import com.welvevio.kqcj.bean.BoardPointBean;
import com.welvevio.kqcj.bean.CutCityBean;
import com.welvevio.kqcj.bean.LocationBean;

public class SelectionEvent {

    /**
     * In the subscribers shown, types 1 and 9 carry cutCity, 8 carries location and 11 carries
     * boardPoint, while 2 and 16 carry no payload.
     */
    public int type;

    public CutCityBean cutCity;

    public BoardPointBean boardPoint;

    public LocationBean location;


    public BoardPointBean getBoardPoint() {
        return boardPoint;
    }

    public CutCityBean getCutCity() {
        return cutCity;
    }

    public LocationBean getLocation() {
        return location;
    }

    public int getType() {
        return type;
    }

    public void setBoardPoint(BoardPointBean boardPoint) {
        this.boardPoint = boardPoint;
    }

    public void setCutCity(CutCityBean cutCity) {
        this.cutCity = cutCity;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setType(int type) {
        this.type = type;
    }

}
