// Stand-in for Minecraft's DimensionType: the three vanilla dimensions and their ids.
package net.minecraft.world;

public enum DimensionType {
    OVERWORLD(0), NETHER(-1), THE_END(1);

    private final int id;

    DimensionType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static DimensionType getById(int id) {
        for (DimensionType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid dimension id " + id);
    }
}
