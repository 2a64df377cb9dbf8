/*
 * Hands one mixin config file name, mixins.tensionadd.json, to MixinBooter's late loader, which
 * loads the mixins that file lists.
 */
package com.renrevik.tensionadd.core;

import com.google.common.collect.Lists;

import java.util.List;

import zone.rong.mixinbooter.ILateMixinLoader;

public class MixinPlugin implements ILateMixinLoader
{
    //============================================================
    // Late loading phase
    //============================================================
    
    @Override
    public List<String> getMixinConfigs()
    {
        return Lists.newArrayList("mixins.tensionadd.json");
    }
}
