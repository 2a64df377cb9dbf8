package com.renrevik.tensionadd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest extends ModTest {
    @Test
    void registersTheItems() {
        assertEquals(21, ForgeRegistries.ITEMS.getValuesCollection().size());
    }
}
