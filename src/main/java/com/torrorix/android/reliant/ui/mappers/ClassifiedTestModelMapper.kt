/*
 * Converts a domain ClassifiedTest into the schedule screen's ClassifiedTestViewModel by
 * flattening its nested test into start and end times and carrying its state across.
 */
package com.torrorix.android.reliant.ui.mappers

import com.torrorix.android.domain.Mapper
import com.torrorix.android.domain.usecases.ClassifiedTest
import com.torrorix.android.reliant.ui.schedule.ClassifiedTestViewModel

class ClassifiedTestModelMapper : Mapper<ClassifiedTest, ClassifiedTestViewModel> {
    override fun map(entity: ClassifiedTest) =
            ClassifiedTestViewModel(entity.test.startTime, entity.test.endTime,
                    entity.state)

    override fun reverseMap(model: ClassifiedTestViewModel): ClassifiedTest =
            TODO("not implemented")
}
