/*
 * One match parsed by Gson from the "matches" array. toString gives the row text as event and
 * teams separated by two spaces. isExpand is transient, so Gson neither reads nor writes it.
 */
package com.briderel.model.notice;

public class NoticeJcBean {
    private String matchId;
    private String event;
    private String teams;
    private String letPoint;
    private String basePoint;
    private transient boolean isExpand;

    public String getMatchId() {
        return matchId;
    }

    public String getEvent() {
        return event;
    }

    public String getLetPoint() {
        return letPoint;
    }

    public String getBasePoint() {
        return basePoint;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    @Override
    public String toString() {
        return event + "  " + teams;
    }
}
