/*
 * Defines analytics events as enum constants, each carrying a description and a parameter
 * description, with reporting and the parameter check delegated to StatisticsEvent.EventHelper.
 */
package com.quatanix.app.statistics;

public enum CommonStatistics implements StatisticsEvent {
    GS0_001("多语言_启动页_曝光", ""),
    GRL_001("多语言_登录页_曝光", ""),
    ;
    private final String description;
    private final String paramsDescription;

    CommonStatistics(String description, String paramsDescription) {
        this.description = description;
        this.paramsDescription = paramsDescription;
    }

    @Override
    public StatisticsEvent getEventType() {
        return StatisticsEvent.EventHelper.self(this);
    }

    public boolean hasParams() {
        return StatisticsEvent.EventHelper.hasParamsDescription(this);
    }

    public void send(String... params) {
        StatisticsEvent.EventHelper.report(this, params);
    }

    /**
     * The constant's name, such as GS0_001, serves as the event id, so renaming a constant changes
     * the id.
     */
    public String event() {
        return name();
    }

    public String eventDescription() {
        return description;
    }

    @Override
    public String paramsDescription() {
        return paramsDescription;
    }
}
