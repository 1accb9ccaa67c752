// Stand-in for DataFixerUpper's com.mojang.datafixers.types.Type: only a type for BlockEntityType.Builder.build(null).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
