package com.renrevik.tensionadd;

/**
 * The client needs nothing beyond what CommonProxy already does.
 */
public class ClientProxy extends CommonProxy {
}
