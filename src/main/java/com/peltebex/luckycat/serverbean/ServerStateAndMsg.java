package com.peltebex.luckycat.serverbean;

import java.io.Serializable;

/** A server answer that carries only its state: code ("0" = ok), msg and flag. */
public class ServerStateAndMsg implements Serializable {
    public String code;
    public String msg;
    public boolean flag;
}
