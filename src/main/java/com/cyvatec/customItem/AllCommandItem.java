/*
 * Plain holder of one command template's five string fields, filled and read through setters and
 * getters; all start null and nothing checks or converts them.
 */
package com.cyvatec.customItem;

/** A command template row: its id, protocol name, gateway, command text and type. */
public class AllCommandItem {

    /**
     * The id is kept as text as received, so comparing ids needs equals rather than ==.
     */
    private String id;
    private String name;
    private String gateway;
    private String cmd;
    private String protocol_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getProtocol_type() {
        return protocol_type;
    }

    public void setProtocol_type(String protocol_type) {
        this.protocol_type = protocol_type;
    }
}
