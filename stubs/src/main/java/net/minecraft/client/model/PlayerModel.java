// Stand-in for Minecraft's PlayerModel: its body part.
package net.minecraft.client.model;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

public class PlayerModel<T> {
    public final ModelPart body = new ModelPart(Map.of());
}
